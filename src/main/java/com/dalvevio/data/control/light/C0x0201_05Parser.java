package com.dalvevio.data.control.light;

/**
 * Reply of a lamp to adding a timing (0x0201 sub command 0x05): it answers with all its timings, as
 * to the query (C0x0201_04Parser).
 */
public class C0x0201_05Parser extends C0x0201_04Parser {
}
