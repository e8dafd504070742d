package com.dalvevio.data.control.light;

/**
 * Reply of a lamp to storing its scenes (0x0201 sub command 0x08). Content: sub command (1), done
 * (1). Result: Boolean, true when done.
 */
public class C0x0201_08Parser extends C0x0201_01Parser {
}
