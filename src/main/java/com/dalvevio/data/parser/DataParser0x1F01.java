package com.dalvevio.data.parser;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.common.entity.NewAppVersionEntity;
import com.google.gson.Gson;

/**
 * 最新版本. Content: the newest version as JSON text. The result is a NewAppVersionEntity.
 */
public class DataParser0x1F01 extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        // Gson returns null for empty text, so callers may get null.
        return new Gson().fromJson(readText(new BytesIO(content)), NewAppVersionEntity.class);
    }
}
