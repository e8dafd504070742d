package com.dalvevio.data.control;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reply to reading device parameters. Content: count (1), then per parameter key (2), value
 * length (2), value. Result: a Map from key to value, in the order of the reply.
 */
public class C0x0E02Parser extends AbstractControlParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        Map<Integer, byte[]> params = new LinkedHashMap<>();
        BytesIO io = new BytesIO(content);
        // Unsigned, so at most 255 parameters.
        int count = io.get() & 0xFF;
        for (int i = 0; i < count; i++) {
            int key = io.getShort() & 0xFFFF;
            // Unsigned, so a value may be up to 65535 bytes long.
            int length = io.getShort() & 0xFFFF;
            // A repeated key keeps the later value but stays at the position where it first
            // appeared.
            params.put(key, io.getBytes(length));
        }
        return params;
    }
}
