package com.dalvevio.data.control.light;

/**
 * Reply of a lamp to setting the switch-off delay (SeeTimeSmartSDK.setDelayLight), 0x0201 sub
 * command 0x03: answered like sub command 0x01.
 */
public class C0x0201_03Parser extends C0x0201_01Parser {
}
