package com.dalvevio.data.parser;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.model.OgeAutomationModel;
import com.google.gson.Gson;

/**
 * 自动化详情. Content: the automation as JSON text. The result is an OgeAutomationModel.
 */
public class DataParser0x1342 extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        // Gson returns null for empty text, so callers may get null.
        return new Gson().fromJson(readText(new BytesIO(content)), OgeAutomationModel.class);
    }
}
