/*
 * A task row persisted through LitePal's DataSupport: the device it targets, the chosen action's
 * type, content, description and JSON state, a delay in seconds, and whether the row serves as a
 * condition. Subclasses such as the automation task add their own keys; getApplianceID reads one
 * value from the JSON each time without caching it.
 */
package com.dalvevio.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 任务（场景或自动化中一台设备要执行的动作），也用作自动化的条件
 * <p>
 * actionType, actionContent, actionDesp and actionStateJson are those of the chosen
 * OgeDeviceActionBean (there the JSON is ActionJsonState); delayTime is in seconds.
 */
public class OgeCommonTaskModel extends DataSupport implements Serializable {

    /**
     * Protected so subclasses read and write the fields directly; LitePal maps each field to a
     * column.
     */
    protected int deviceID;// 设备ID
    protected String deviceName;// 设备名称
    protected int actionType;// 动作类型
    protected String actionContent;// 动作内容
    protected String actionDesp;// 动作描述
    protected String actionStateJson;// 动作状态JSON
    protected int delayTime;// 延时（秒）
    protected boolean condition;// 是否为条件

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionContent() {
        return actionContent;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public String getActionDesp() {
        return actionDesp;
    }

    public void setActionDesp(String actionDesp) {
        this.actionDesp = actionDesp;
    }

    public String getActionStateJson() {
        return actionStateJson;
    }

    public void setActionStateJson(String actionStateJson) {
        this.actionStateJson = actionStateJson;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isCondition() {
        return condition;
    }

    public void setCondition(boolean condition) {
        this.condition = condition;
    }

    /**
     * The appliance an infrared action is for: "applianceID" of the action state JSON; 0 when the
     * action has none.
     */
    public int getApplianceID() {
        // Null or empty JSON gives 0 without parsing.
        if (TextUtils.isEmpty(actionStateJson)) {
            return 0;
        }
        try {
            // optInt falls back to 0 when the key is missing; e.g. {"applianceID":12} gives 12 and
            // {} gives 0.
            return new JSONObject(actionStateJson).optInt("applianceID", 0);
        } catch (JSONException e) {
            // Malformed JSON also gives 0, so a caller cannot tell it from an action without an
            // appliance.
            return 0;
        }
    }

    @Override
    public String toString() {
        // getSimpleName prints the runtime class, so subclasses show their own name;
        // actionStateJson and condition are left out.
        return getClass().getSimpleName() + "{" +
                "deviceID=" + deviceID +
                ", deviceName='" + deviceName + '\'' +
                ", actionType=" + actionType +
                ", actionContent='" + actionContent + '\'' +
                ", actionDesp='" + actionDesp + '\'' +
                ", delayTime=" + delayTime +
                '}';
    }
}
