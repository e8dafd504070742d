package com.dalvevio.data.control.feeder;

/**
 * Reply of a feeder to deleting a timing (0x0201 sub command 0x07): its timings, as a plug's.
 */
public class C0x0201_07Parser extends com.dalvevio.data.control.plug.C0x0201_04Parser {
}
