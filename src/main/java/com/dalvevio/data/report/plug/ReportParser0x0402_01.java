package com.dalvevio.data.report.plug;

import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.report.AbstractReportParser;

import java.util.Arrays;

/**
 * State report of a plug, sent when its sockets were switched (by the app or on the plug).
 * Content: 0x01 (1), then the plug's work status (switch states, power; see OgeSwitchModel). The
 * SDK's model takes the new state and is returned with the work status as its report states.
 */
public class ReportParser0x0402_01 extends AbstractReportParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content, OgeCommonDeviceModel device) {
        OgeSwitchModel plug = (OgeSwitchModel) device;
        // Skips the leading 0x01 byte. One-byte content gives empty states; empty content throws.
        byte[] states = Arrays.copyOfRange(content, 1, content.length);
        plug.setReportStates(states);
        // The cast above throws ClassCastException unless the device is an OgeSwitchModel.
        plug.parse0402_01Report(states);
        return plug;
    }
}
