package com.dalvevio.data.control;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.assembly.CommonDeviceDatagramFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply to the state query: the same state the device multicasts. Content: reset version (2),
 * name (32), main type (1), sub type (1), security (1), ip (4), mac (6), product attribute (8),
 * work mode (1), AP ssid (32), config status (4), state length (2), state.
 * Result: a Map with "device_name" (String) and "status" (byte[], the state part).
 */
public class C0x0301Parser extends AbstractControlParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        BytesIO io = new BytesIO(content);
        Map<String, Object> result = new HashMap<>();
        // Reset version, skipped.
        io.getShort();
        result.put("device_name", io.getString(CommonDeviceDatagramFactory.NAME_LENGTH));
        // main type, sub type, security, ip, mac, product attribute, work mode, AP ssid, config status
        io.getBytes(1 + 1 + 1 + 4 + 6 + 8 + 1 + 32 + 4);
        // Read after 2 + 32 + 58 = 92 bytes. The mask makes the length unsigned, so 0x8000 gives
        // 32768, not a negative length.
        int length = io.getShort() & 0xFFFF;
        result.put("status", io.getBytes(length));
        return result;
    }
}
