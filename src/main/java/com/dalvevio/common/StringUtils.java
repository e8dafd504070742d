package com.dalvevio.common;

import com.dalvevio.common.constant.AppConstant;

import java.nio.charset.Charset;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * Name fields of the protocol are 32 bytes.
     */
    public static final int MAX_NAME_BYTES = 32;

    /**
     * A name is legal when it is not blank and fits the 32-byte name field.
     */
    public static boolean islegal(String text) {
        if (text == null || text.trim().length() == 0) {
            return false;
        }
        return text.getBytes(Charset.forName(AppConstant.DEFAULT_CODE_TYPE)).length <= MAX_NAME_BYTES;
    }
}
