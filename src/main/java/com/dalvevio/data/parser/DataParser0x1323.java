package com.dalvevio.data.parser;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.L;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.model.OgeCommonDeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户设备列表. Content: count (2), then count device records of
 * ProtocolConstants.STATUS_LENGTH_0x01323 bytes, each read by OgeCommonDeviceModel.parse1323Data.
 * The result is List&lt;OgeCommonDeviceModel&gt;; records of a main type the app has no model for
 * are left out.
 */
public class DataParser0x1323 extends AbstractDataParser {
    private static final String TAG = "DataParser0x1323";

    @Override
    public Object parse(ProtocolHeader header, byte[] content) {
        BytesIO io = new BytesIO(content);
        // An unsigned count of 0..65535 records; 0 gives an empty list.
        int count = io.getShort() & 0xFFFF;
        List<OgeCommonDeviceModel> models = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each record is read whole before its type is checked, so skipping one keeps the next
            // record aligned.
            byte[] record = io.getBytes(ProtocolConstants.STATUS_LENGTH_0x01323);
            // The record's first byte is the device main type; null means no model exists for it.
            OgeCommonDeviceModel model = OgeCommonDeviceModel.getNewInstance(record[0] & 0xFF);
            if (model == null) {
                L.e(TAG, "unknown device main type " + (record[0] & 0xFF));
                continue;
            }
            model.parse1323Data(record, true);
            models.add(model);
        }
        return models;
    }
}
