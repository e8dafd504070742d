package com.dalvevio.data.control.plug;

/**
 * Reply of a plug to the command to send an IR code (SeeTimeSmartSDK.sendIRCode), 0x0201 sub
 * command 0x23 (ProtocolConstants.SUB_SEND_IR_CODE): answered like sub command 0x01.
 */
public class C0x0201_23Parser extends C0x0201_01Parser {
}
