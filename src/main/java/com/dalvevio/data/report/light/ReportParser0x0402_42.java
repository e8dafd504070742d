package com.dalvevio.data.report.light;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.assembly.LightDeviceDatagramFactory;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.data.report.AbstractReportParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Timings report of a lamp, sent when its timings changed. Content: 0x42 (1), count (1), then the
 * timing records (layout in LightDeviceDatagramFactory; alarm-clock lamps have four more bytes).
 * Result: the timings, each with the lamp's did.
 */
public class ReportParser0x0402_42 extends AbstractReportParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content, OgeCommonDeviceModel device) {
        BytesIO io = new BytesIO(content);
        // Skips the 0x42 byte.
        io.get();
        // Masked to read as unsigned, so the count is 0 to 255.
        int count = io.get() & 0xFF;
        // Fixed size of one record: 1 + name length + 6 + 4 + 4 + 4 bytes, plus 4 for the clock
        // sub type. Records follow one another with no gap.
        int length = 1 + LightDeviceDatagramFactory.TIMING_NAME_LENGTH + 6 + 4 + 4 + 4
                + (device.getDeviceSubType() == LightDeviceDatagramFactory.SUB_TYPE_CLOCK ? 4 : 0);
        List<OgeLightTiming> timings = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            OgeLightTiming timing = new OgeLightTiming();
            // Every timing gets the same device, which is where it takes the lamp's did.
            timing.fillTiming(io.getBytes(length), device);
            timings.add(timing);
        }
        return timings;
    }
}
