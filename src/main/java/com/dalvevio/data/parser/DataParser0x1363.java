package com.dalvevio.data.parser;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;

/**
 * 添加红外家电应答 (ProtocolConstants.CMD_ADD_IR_APPLIANCE). Content: the appliance id (4). The
 * result is that id, Integer.
 */
public class DataParser0x1363 extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        // The first four bytes are the new appliance id, boxed as Integer.
        return new BytesIO(content).getInt();
    }
}
