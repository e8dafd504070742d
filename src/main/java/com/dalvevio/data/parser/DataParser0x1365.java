/*
 * readText pulls the length-prefixed UTF-8 JSON out of the content, and Gson maps the array onto
 * an ArrayList of OgeIrApplianceTiming, with the anonymous TypeToken carrying the element type.
 */
package com.dalvevio.data.parser;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.model.OgeIrApplianceTiming;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 红外家电定时列表. Content: JSON array text. The result is ArrayList&lt;OgeIrApplianceTiming&gt;.
 */
public class DataParser0x1365 extends AbstractDataParser {

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        ArrayList<OgeIrApplianceTiming> list = new Gson().fromJson(readText(new BytesIO(content)),
                new TypeToken<ArrayList<OgeIrApplianceTiming>>() {
                }.getType());
        // Gson yields null for empty text or a JSON null, so an empty list is returned instead.
        return list == null ? new ArrayList<OgeIrApplianceTiming>() : list;
    }
}
