package com.dalvevio.data.report;

import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.model.OgeCommonDeviceModel;

/**
 * Reads a report a device sends on its own (header flagged as request). DeviceDataHandler loads the
 * class by name, ReportParser0x&lt;code&gt;_&lt;sub command&gt; in the package of the device's
 * kind, and posts the result.
 */
public abstract class AbstractReportParser {

    /**
     * @param header  the report's header
     * @param content the report's content; for 0x0402 it starts with the sub command
     * @param device  the SDK's model of the reporting device
     * @return the result DeviceDataHandler posts
     */
    public abstract Object parser(ProtocolHeader header, byte[] content, OgeCommonDeviceModel device)
            throws Exception;
}
