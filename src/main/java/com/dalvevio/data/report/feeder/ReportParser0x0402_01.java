package com.dalvevio.data.report.feeder;

import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.report.AbstractReportParser;

import java.util.Arrays;

/**
 * State report of a feeder, sent when it was switched or has fed. Content: 0x01 (1), then the
 * feeder's work status (switch, gear, feed times today, most feeds a day; see OgeFeedFishModel).
 * The SDK's model takes the new state and is returned with the work status as its report states.
 */
public class ReportParser0x0402_01 extends AbstractReportParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content, OgeCommonDeviceModel device) {
        // Skips the 0x01 sub command byte. The content needs at least that byte; a single byte
        // gives empty states.
        byte[] states = Arrays.copyOfRange(content, 1, content.length);
        device.setReportStates(states);
        // The same bytes become both the report states and the work status.
        device.setWorkStatus(states);
        return device;
    }
}
