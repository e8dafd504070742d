package com.dalvevio.superapp.DeviceConfigModule.STA;

import java.io.Serializable;

/**
 * What the setup flow collects for one device: its type and the router (SSID, password) it is to
 * join. Passed between the setup screens as the Intent extra "ConfigModel".
 */
public class ConfigModel implements Serializable {
    /**
     * The device type value (main type) of the device being set up.
     */
    private int deviceType;
    /**
     * Both stay null until the SSID screen sets them. That screen treats an empty SSID as nothing
     * entered yet.
     */
    private String ssid;
    private String password;

    public ConfigModel(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
