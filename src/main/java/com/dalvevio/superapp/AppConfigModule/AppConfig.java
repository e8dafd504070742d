package com.dalvevio.superapp.AppConfigModule;

import com.dalvevio.common.constant.AppConstant;

/**
 * App settings used by the screens.
 */
public class AppConfig {

    /**
     * Charset name of the protocol strings; the same as {@link AppConstant#DEFAULT_CODE_TYPE}.
     */
    public static final String DEFAULT_CODE_TYPE = AppConstant.DEFAULT_CODE_TYPE;
}
