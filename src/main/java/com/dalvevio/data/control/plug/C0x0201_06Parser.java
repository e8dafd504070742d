package com.dalvevio.data.control.plug;

/**
 * Reply of a plug to changing a timing (0x0201 sub command 0x06): it answers with all its timings,
 * as to the query (C0x0201_04Parser).
 */
public class C0x0201_06Parser extends C0x0201_04Parser {
}
