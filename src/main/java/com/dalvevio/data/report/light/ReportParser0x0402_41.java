package com.dalvevio.data.report.light;

import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.report.AbstractReportParser;

import java.util.Arrays;

/**
 * State report of a lamp. Content: 0x41 (1), then the lamp's work status (switch, RGBWT, special
 * way, delay time; see OgeLightModel). The SDK's model takes the new state and is returned with the
 * work status as its report states.
 */
public class ReportParser0x0402_41 extends AbstractReportParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content, OgeCommonDeviceModel device) {
        OgeLightModel light = (OgeLightModel) device;
        // Skips the leading 0x41 byte. One-byte content gives empty states; empty content throws
        // because the start index passes the length.
        byte[] states = Arrays.copyOfRange(content, 1, content.length);
        light.setReportStates(states);
        // The cast above throws ClassCastException unless the device is an OgeLightModel.
        light.parse0402_42Report(states);
        return light;
    }
}
