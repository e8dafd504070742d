package com.dalvevio.data.control.plug;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.control.AbstractControlParser;

/**
 * Reply to control command 0x0201 sub command 0x01 of a plug: switch on or off. Content: sub
 * command (1), done (1, 1 = the device took the new state). Result: Boolean done; the new state
 * itself comes with the report 0x0402 that follows.
 */
public class C0x0201_01Parser extends AbstractControlParser {

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        BytesIO io = new BytesIO(content);
        // Skips the echoed sub command.
        io.get();
        // Only 1 means the plug took the new state; 0 or any other value means it did not.
        return io.get() == 1;
    }
}
