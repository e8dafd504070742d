package com.dalvevio.data.parser;

import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.bll.DeviceDataHandler;

/**
 * 服务器转发的设备数据: the content is a whole device packet (a device report, or the device's
 * reply to a command sent through the server), resolved as if it came from the LAN.
 */
public class DataParser0x1402 extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        // The content must be a whole device packet, header included, as DeviceDataHandler
        // expects.
        DeviceDataHandler.doResolve(content);
        // No result goes to a callback; DeviceDataHandler handles the packet.
        return null;
    }
}
