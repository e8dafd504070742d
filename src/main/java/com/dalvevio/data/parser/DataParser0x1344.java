/*
 * readText pulls the length-prefixed UTF-8 JSON out of the content, and Gson maps the array onto
 * OgeAutomationModel objects, with the anonymous TypeToken carrying the element type.
 */
package com.dalvevio.data.parser;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.model.OgeAutomationModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动化列表 of the user. Content: JSON array text. The result is List&lt;OgeAutomationModel&gt;.
 */
public class DataParser0x1344 extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        List<OgeAutomationModel> list = new Gson().fromJson(readText(new BytesIO(content)),
                new TypeToken<List<OgeAutomationModel>>() {
                }.getType());
        // Gson yields null for empty text or a JSON null, so an empty list is returned instead.
        return list == null ? new ArrayList<OgeAutomationModel>() : list;
    }
}
