package com.dalvevio.data.control.light;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.control.AbstractControlParser;
import com.dalvevio.data.model.OgeLightScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of a lamp to the scenes query (0x0201 sub command 0x09). Content: sub command (1), count
 * (1), then per scene serial (1), style (1), RGBWT (10), name (32), the record the SDK stores them
 * with. Result: List&lt;OgeLightScene&gt;; the lamp keeps only scenes that were set, so none is
 * reseted.
 */
public class C0x0201_09Parser extends AbstractControlParser {

    public static final int RGBWT_LENGTH = 10;
    public static final int NAME_LENGTH = 32;

    @Override
    public Object parser(ProtocolHeader header, byte[] content) {
        BytesIO io = new BytesIO(content);
        io.get();
        int count = io.get() & 0xFF;
        List<OgeLightScene> scenes = new ArrayList<>();
        // Each record is 1 + 1 + 10 + 32 = 44 bytes, so two scenes take 2 + 88 = 90 bytes of
        // content.
        for (int i = 0; i < count; i++) {
            OgeLightScene scene = new OgeLightScene();
            // Serial and style are kept as the signed bytes read.
            scene.setSerial(io.get());
            scene.setStyle(io.get());
            scene.setRGBWT(io.getBytes(RGBWT_LENGTH));
            scene.setName(io.getString(NAME_LENGTH));
            scene.setReseted(false);
            scenes.add(scene);
        }
        return scenes;
    }
}
