package com.dalvevio.data.control.light;

/**
 * Reply of a lamp to deleting a timing (0x0201 sub command 0x07): it answers with all its timings,
 * as to the query (C0x0201_04Parser).
 */
public class C0x0201_07Parser extends C0x0201_04Parser {
}
