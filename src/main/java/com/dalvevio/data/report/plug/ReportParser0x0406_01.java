package com.dalvevio.data.report.plug;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.report.AbstractReportParser;

/**
 * IR learning report of a plug with an IR receiver. Content: uid (4), did (4), time (4, seconds),
 * 0x01 (1), count (1), then the code set ids (4 each). Result: Result0x040601.
 */
public class ReportParser0x0406_01 extends AbstractReportParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content, OgeCommonDeviceModel device) {
        BytesIO io = new BytesIO(content);
        // Skips uid, did, time and the 0x01 byte, 13 bytes in all, so count is read at offset 13.
        io.getBytes(4 + 4 + 4 + 1);
        int count = io.get() & 0xFF;
        int[] codesets = new int[count];
        for (int i = 0; i < count; i++) {
            // Ids start at offset 14. For example, count 3 takes 12 bytes, up to offset 26.
            codesets[i] = io.getInt();
        }
        return new Result0x040601(codesets);
    }
}
