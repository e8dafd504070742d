package com.dalvevio.data.control;

import com.dalvevio.common.constant.ProtocolHeader;

/**
 * Reply to enabling or disabling an automation: true when the device took it (a refusal comes with
 * a non-zero errcode).
 */
public class C0x020AParser extends AbstractControlParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        // The header's errcode alone gives the result; content is ignored.
        return header.getErrcode() == 0;
    }
}
