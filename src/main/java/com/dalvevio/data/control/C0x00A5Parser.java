package com.dalvevio.data.control;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;

/**
 * Reply to the work mode query: the work mode (1 byte) as an Integer.
 */
public class C0x00A5Parser extends AbstractControlParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        // The mask keeps a mode above 127 positive, e.g. byte 0x80 gives 128, not -128.
        return new BytesIO(content).get() & 0xFF;
    }
}
