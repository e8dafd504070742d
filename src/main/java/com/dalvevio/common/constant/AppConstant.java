package com.dalvevio.common.constant;

/**
 * App-wide constants.
 */
public class AppConstant {

    /**
     * Charset name of every string in the protocol.
     */
    public static final String DEFAULT_CODE_TYPE = "UTF-8";
}
