package com.dalvevio.data.control;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.assembly.CommonDeviceDatagramFactory;

/**
 * Reply to the login salt request: the 32-byte salt the login token is made from.
 */
public class C0x00A6Parser extends AbstractControlParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        // Only the first TOKEN_LENGTH (32) bytes are taken; anything after them is ignored.
        return new BytesIO(content).getBytes(CommonDeviceDatagramFactory.TOKEN_LENGTH);
    }
}
