package com.dalvevio.data.control.plug;

/**
 * Reply of a plug to the command to stop listening for an IR signal
 * (SeeTimeSmartSDK.stopIRReceive), 0x0201 sub command 0x22: answered like sub command 0x01.
 */
public class C0x0201_22Parser extends C0x0201_01Parser {
}
