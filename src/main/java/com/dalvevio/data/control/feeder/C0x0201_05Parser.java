package com.dalvevio.data.control.feeder;

/**
 * Reply of a feeder to adding a timing (0x0201 sub command 0x05): its timings, as a plug's.
 */
public class C0x0201_05Parser extends com.dalvevio.data.control.plug.C0x0201_04Parser {
}
