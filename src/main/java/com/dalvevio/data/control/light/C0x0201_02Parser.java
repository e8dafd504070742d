package com.dalvevio.data.control.light;

/**
 * Reply of a lamp to setting colour, brightness, effect or switch (SeeTimeSmartSDK.setLight),
 * 0x0201 sub command 0x02: answered like sub command 0x01.
 */
public class C0x0201_02Parser extends C0x0201_01Parser {
}
