package com.dalvevio.data.control.light;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.control.AbstractControlParser;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeLightTiming;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of a lamp to the timings query (0x0201 sub command 0x04). Content: sub command (1), count
 * (1), then the timing records, all of one length (layout in LightDeviceDatagramFactory).
 * Result: List&lt;OgeLightTiming&gt;, each with the lamp's did.
 */
public class C0x0201_04Parser extends AbstractControlParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        // The record layout depends on the lamp's sub type, so the lamp is looked up by the sender.
        OgeCommonDeviceModel device = SeeTimeSmartSDK.getInstance().findDeviceModel(header.getIdFromRelationId());
        BytesIO io = new BytesIO(content);
        io.get();
        int count = io.get() & 0xFF;
        List<OgeLightTiming> timings = new ArrayList<>();
        // An unknown lamp yields an empty list rather than misread records. Returning on count 0
        // also keeps the division below from dividing by zero.
        if (count == 0 || device == null) {
            return timings;
        }
        // Records share one length. For example, 38 content bytes with count 3 give (38 - 2) / 3 =
        // 12 bytes each. Bytes left over by the division stay unread.
        int length = (content.length - 2) / count;
        for (int i = 0; i < count; i++) {
            OgeLightTiming timing = new OgeLightTiming();
            timing.fillTiming(io.getBytes(length), device);
            timings.add(timing);
        }
        return timings;
    }
}
