package com.dalvevio.data.parser;

import com.dalvevio.common.constant.ProtocolHeader;

/**
 * 上传设备关系应答; no content. The result is Boolean.TRUE (an error reply never reaches a parser).
 */
public class DataParser0x1321 extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        // The content is empty, so there is nothing to read.
        return Boolean.TRUE;
    }
}
