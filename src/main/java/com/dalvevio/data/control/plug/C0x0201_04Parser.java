package com.dalvevio.data.control.plug;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.control.AbstractControlParser;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeSwitchTiming;

import java.util.ArrayList;

/**
 * Reply of a plug to the timings query (0x0201 sub command 0x04). Content: sub command (1), count
 * (1), then the timing records (layout in OgeSwitchTiming). Result:
 * ArrayList&lt;OgeSwitchTiming&gt;, each with the plug's did.
 */
public class C0x0201_04Parser extends AbstractControlParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        OgeCommonDeviceModel device = SeeTimeSmartSDK.getInstance().findDeviceModel(header.getIdFromRelationId());
        BytesIO io = new BytesIO(content);
        // Skips the sub command byte; the count follows it.
        io.get();
        // Unsigned, so a count byte of 0xFF means 255 records, never a negative number.
        int count = io.get() & 0xFF;
        ArrayList<OgeSwitchTiming> timings = new ArrayList<>();
        // For an unknown device the loop never runs, no record is read and the list comes back
        // empty.
        for (int i = 0; i < count && device != null; i++) {
            OgeSwitchTiming timing = new OgeSwitchTiming();
            // Records follow one another with no separator, RECORD_LENGTH bytes each.
            timing.fillTiming(io.getBytes(OgeSwitchTiming.RECORD_LENGTH), device);
            timings.add(timing);
        }
        return timings;
    }
}
