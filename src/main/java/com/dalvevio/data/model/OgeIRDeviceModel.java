/*
 * Holds one infrared appliance attached to a plug as a serializable value: the plug's device ID,
 * the appliance number, its type, names, model and infrared code set ID, plus a row kind for the
 * appliance list. The fields are read and written only through plain accessors. getSmallResId
 * derives the icon from the type.
 */
package com.dalvevio.data.model;

import com.dalvevio.data.R;

import java.io.Serializable;

/**
 * 插座下的红外家电
 * <p>
 * listType only serves the appliance list screen: 1 a title row, 2 an added appliance, 3 an
 * appliance type that can be added.
 */
public class OgeIRDeviceModel implements Serializable {

    /** 空调 */
    public static final int APPLIANCE_TYPE_AC = 1;

    private int deviceID;// 所在插座的设备ID
    private int applianceID;// 家电编号
    /**
     * New models start as air conditioners, so getSmallResId gives the AC icon until a different
     * type is set.
     */
    private int applianceType = APPLIANCE_TYPE_AC;// 家电类型
    private String applianceName;
    private String brandName;
    private String applianceModel;// 家电型号
    private int codesetID;// 红外码库ID
    /**
     * Defaults to 0, which is none of the three row kinds, until a caller sets it.
     */
    private int listType;

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getApplianceID() {
        return applianceID;
    }

    public void setApplianceID(int applianceID) {
        this.applianceID = applianceID;
    }

    public int getApplianceType() {
        return applianceType;
    }

    public void setApplianceType(int applianceType) {
        this.applianceType = applianceType;
    }

    public String getApplianceName() {
        return applianceName;
    }

    public void setApplianceName(String applianceName) {
        this.applianceName = applianceName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getApplianceModel() {
        return applianceModel;
    }

    public void setApplianceModel(String applianceModel) {
        this.applianceModel = applianceModel;
    }

    public int getCodesetID() {
        return codesetID;
    }

    public void setCodesetID(int codesetID) {
        this.codesetID = codesetID;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * The small icon of the appliance type.
     */
    public int getSmallResId() {
        // Only the AC type gets its own icon; any other value, for example 2, falls through to the
        // generic appliance icon.
        if (applianceType == APPLIANCE_TYPE_AC) {
            return R.drawable.ir_appliance_ac_small;
        }
        return R.drawable.ir_appliance_small;
    }

    @Override
    public String toString() {
        // Leaves out type, brand, model and listType, so two models that differ only there print
        // the same.
        return "OgeIRDeviceModel{" +
                "deviceID=" + deviceID +
                ", applianceID=" + applianceID +
                ", applianceName='" + applianceName + '\'' +
                ", codesetID=" + codesetID +
                '}';
    }
}
