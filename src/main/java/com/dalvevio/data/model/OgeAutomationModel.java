/*
 * Holds one automation as a serializable data object: its switches, its effective window and
 * repeat mask, the condition copied field by field from a chosen task, and the list of tasks it
 * runs. The static helpers give local-midnight boundaries in seconds and format a time of day, so
 * callers can build the all-day window and show start and end times. clearCondition resets every
 * condition field at once, keeping them in step with conditionType.
 */
package com.dalvevio.data.model;

import android.view.View;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 自动化：一个条件（某设备的动作或状态）触发一组任务
 * <p>
 * The condition is stored as the fields of the OgeCommonTaskModel it was chosen as; its JSON state
 * is ConditionStateJson here and ActionStateJson there. conditionType is -1 while there is no
 * condition. The automation is effective from startTime to endTime (seconds, local time of day;
 * today 00:00 to tomorrow 00:00 is all day) on the days of the period mask (as in
 * OgeUserSceneModel).
 */
public class OgeAutomationModel implements Serializable {

    /**
     * Used both as the field's initial value and by clearCondition, so a new model and a cleared
     * one look the same to callers.
     */
    public static final int NO_CONDITION = -1;

    private int automationID;
    private String name;
    private boolean enable;// 是否启用
    private boolean msgEnable;// 执行时是否推送消息
    private int period;// 重复方式
    private long startTime;// 生效开始时间（秒）
    private long endTime;// 生效结束时间（秒）
    private int mainDeviceID;// 条件设备
    private String mainDeviceName;
    /**
     * Starts at NO_CONDITION rather than 0, so an automation built with the default constructor
     * reads as having no condition.
     */
    private int conditionType = NO_CONDITION;
    private String conditionDesp;
    private String conditionContent;
    private String conditionStateJson;
    /**
     * Starts as an empty list so the getter does not return null on a new model;
     * setOgeAutomationTaskModels can still store null.
     */
    private List<OgeAutomationTaskModel> ogeAutomationTaskModels = new ArrayList<>();

    /** Today 00:00 local time, in seconds. */
    public static long getTodayZeroSecond() {
        // Calendar.getInstance takes the current time in the default time zone; clearing hour,
        // minute, second and millisecond leaves local midnight of today, and dividing by 1000
        // gives whole seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /** Tomorrow 00:00 local time, in seconds. */
    public static long getTomorrowZeroSecond() {
        Calendar calendar = Calendar.getInstance();
        // Adding one calendar day to today's midnight, rather than 86400 seconds, keeps the result
        // at local midnight even on a day that is 23 or 25 hours long.
        calendar.setTimeInMillis(getTodayZeroSecond() * 1000);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / 1000;
    }

    /** The local time of day of a time in seconds, as "HH:mm". */
    public static String getTimeFormatString(long seconds) {
        // A fresh SimpleDateFormat per call, since instances of it are not meant to be shared
        // between threads; e.g. getTodayZeroSecond() + 27000 formats as "07:30" on an ordinary
        // day.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * Removes the condition; the automation has none afterwards.
     */
    public void clearCondition() {
        // All six condition fields are reset together so no stale device, description, content or
        // JSON from the old condition is left beside conditionType.
        mainDeviceID = 0;
        mainDeviceName = null;
        conditionType = NO_CONDITION;
        conditionDesp = null;
        conditionContent = null;
        conditionStateJson = null;
    }

    public String getRepeatString(View view) {
        // The text is built by RepeatText from the period mask, with a single space as separator.
        return RepeatText.of(view, period, " ");
    }

    public int getAutomationID() {
        return automationID;
    }

    public void setAutomationID(int automationID) {
        this.automationID = automationID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isMsgEnable() {
        return msgEnable;
    }

    public void setMsgEnable(boolean msgEnable) {
        this.msgEnable = msgEnable;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMainDeviceID() {
        return mainDeviceID;
    }

    public void setMainDeviceID(int mainDeviceID) {
        this.mainDeviceID = mainDeviceID;
    }

    public String getMainDeviceName() {
        return mainDeviceName;
    }

    public void setMainDeviceName(String mainDeviceName) {
        this.mainDeviceName = mainDeviceName;
    }

    public int getConditionType() {
        return conditionType;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public String getConditionDesp() {
        return conditionDesp;
    }

    public void setConditionDesp(String conditionDesp) {
        this.conditionDesp = conditionDesp;
    }

    public String getConditionContent() {
        return conditionContent;
    }

    public void setConditionContent(String conditionContent) {
        this.conditionContent = conditionContent;
    }

    public String getConditionStateJson() {
        return conditionStateJson;
    }

    public void setConditionStateJson(String conditionStateJson) {
        this.conditionStateJson = conditionStateJson;
    }

    public List<OgeAutomationTaskModel> getOgeAutomationTaskModels() {
        return ogeAutomationTaskModels;
    }

    public void setOgeAutomationTaskModels(List<OgeAutomationTaskModel> ogeAutomationTaskModels) {
        // Stores the caller's list itself, so later changes to that list show up in this model.
        this.ogeAutomationTaskModels = ogeAutomationTaskModels;
    }

    @Override
    public String toString() {
        // Leaves out msgEnable, mainDeviceName, conditionDesp, conditionStateJson and the task
        // list.
        return "OgeAutomationModel{" +
                "automationID=" + automationID +
                ", name='" + name + '\'' +
                ", enable=" + enable +
                ", period=" + period +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", mainDeviceID=" + mainDeviceID +
                ", conditionType=" + conditionType +
                ", conditionContent='" + conditionContent + '\'' +
                '}';
    }
}
