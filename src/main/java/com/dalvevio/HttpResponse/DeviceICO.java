package com.dalvevio.HttpResponse;

/**
 * The icon address of one device type, keyed by its type value.
 */
public class DeviceICO {

    /**
     * Field names match the reply's JSON keys exactly, capitals included, for Gson.
     */
    private String TypeValue;
    private String ICO;

    public String getTypeValue() {
        return TypeValue;
    }

    public String getICO() {
        return ICO;
    }
}
