package com.dalvevio.data.parser;

import com.dalvevio.common.constant.ProtocolHeader;

/**
 * 添加自动化应答; the content is the new automation id, the caller only needs to know it worked. The result is Boolean.TRUE (an error reply never reaches a parser).
 */
public class DataParser0x1341 extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        // The automation id in the content is left unread.
        return Boolean.TRUE;
    }
}
