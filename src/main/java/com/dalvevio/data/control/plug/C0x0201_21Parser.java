package com.dalvevio.data.control.plug;

/**
 * Reply of a plug to the command to listen for an IR signal (SeeTimeSmartSDK.startIRReceive),
 * 0x0201 sub command 0x21: answered like sub command 0x01; the captured signal comes later as
 * report 0x0406.
 */
public class C0x0201_21Parser extends C0x0201_01Parser {
}
