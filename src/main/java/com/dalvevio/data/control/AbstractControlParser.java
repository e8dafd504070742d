package com.dalvevio.data.control;

import com.dalvevio.common.constant.ProtocolHeader;

/**
 * Reads the content of a device's reply to a control command into the object the request's
 * callback gets as result. DeviceDataHandler makes one per reply, by business code (and for 0x0201
 * by device type and sub command, through the class name).
 */
public abstract class AbstractControlParser {

    /**
     * @param header  the reply's header
     * @param content the reply's content (after the 40-byte header)
     * @return the result handed to IResponseCallback.success
     */
    public abstract Object parser(ProtocolHeader header, byte[] content) throws Exception;
}
