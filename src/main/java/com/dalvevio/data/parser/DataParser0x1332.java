package com.dalvevio.data.parser;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;

/**
 * 添加/修改分组应答. Content: group id (4). The result is the group id as Integer.
 */
public class DataParser0x1332 extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        // The first four bytes are the group id, returned boxed as Integer.
        return new BytesIO(content).getInt();
    }
}
