package com.dalvevio.data.parser;

import com.dalvevio.common.constant.ProtocolHeader;

/**
 * 删除红外家电应答; no content. The result is Boolean.TRUE (an error reply never reaches a parser).
 */
public class DataParser0x1362 extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        // The content is empty, so there is nothing to read.
        return Boolean.TRUE;
    }
}
