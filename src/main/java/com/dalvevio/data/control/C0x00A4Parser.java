package com.dalvevio.data.control;

import com.dalvevio.common.constant.ProtocolHeader;

/**
 * Reply to setting the work mode: true when the device took it.
 */
public class C0x00A4Parser extends AbstractControlParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        // Only the header's errcode decides; the content is not read.
        return header.getErrcode() == 0;
    }
}
