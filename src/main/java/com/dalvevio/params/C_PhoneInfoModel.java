package com.dalvevio.params;

import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.constant.AppConstant;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The phone's parameters, keyed by the codes of {@link C_PhoneParam}. Values are kept as protocol
 * bytes: strings in {@link AppConstant#DEFAULT_CODE_TYPE}, uint16 values little-endian.
 */
public class C_PhoneInfoModel {

    /**
     * One value per code. Setting a code again replaces its value.
     */
    private final Map<Integer, byte[]> params = new HashMap<>();

    public void setParamContent(int paramCode, String value) {
        // A null string is stored as an empty array, so reading it back gives an empty array, not
        // null.
        params.put(paramCode, value == null ? new byte[0] : value.getBytes(Charset.forName(AppConstant.DEFAULT_CODE_TYPE)));
    }

    /**
     * A uint16 above 32767 is passed as its negative short, e.g. 65535 as -1. The bits are the
     * same.
     */
    public void setParamContent(int paramCode, short value) {
        params.put(paramCode, ByteUtils.shortToByte(value));
    }

    /**
     * The bytes stored for paramCode, or null if it was never set.
     */
    public byte[] getParamContent(int paramCode) {
        return params.get(paramCode);
    }
}
