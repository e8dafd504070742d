/*
 * Holds one air-conditioner action as plain fields with getters and setters: an appliance ID, a
 * device type, an integer smart-device flag and an ACState as its content; it has no logic of its
 * own.
 */
package com.dalvevio.superapp.DeviceModule.ir.bean;

import com.dalvevio.uilib.accontrol.ACState;

public class ACActionJsonBean {
    private int applianceID;
    /**
     * The getter hands back the same ACState reference that was set, not a copy.
     */
    private ACState content;
    private int deviceType;
    private int isSmartDevice;

    public int getIsSmartDevice() {
        return isSmartDevice;
    }

    public void setIsSmartDevice(int isSmartDevice) {
        this.isSmartDevice = isSmartDevice;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public ACState getContent() {
        return content;
    }

    public void setContent(ACState content) {
        this.content = content;
    }

    public int getApplianceID() {
        return applianceID;
    }

    public void setApplianceID(int applianceID) {
        this.applianceID = applianceID;
    }
}
