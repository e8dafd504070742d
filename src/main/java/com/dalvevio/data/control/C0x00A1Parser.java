package com.dalvevio.data.control;

import com.dalvevio.common.constant.ProtocolHeader;

/**
 * Reply to the login on a device on the LAN. A refused login comes with a non-zero errcode and
 * never reaches a parser, so the result is true.
 */
public class C0x00A1Parser extends AbstractControlParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        // Autoboxed to the Boolean that the success callback receives; the content is not read.
        return header.getErrcode() == 0;
    }
}
