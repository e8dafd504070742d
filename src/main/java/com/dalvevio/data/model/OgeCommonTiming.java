package com.dalvevio.data.model;

import android.view.View;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * 定时公共类：设备定时的序号、名称、执行时间、重复方式和启用状态
 * <p>
 * executeTime is in seconds since the epoch. period is the weekday mask of
 * {@link OgeUserSceneModel} (Monday bit 1 … Saturday bit 6, Sunday 0x80, 0 = single, 0xFE = every
 * day). serial is the timing's slot on the device; -1 means the device has not stored it yet.
 */
public abstract class OgeCommonTiming extends DataSupport implements Serializable, Cloneable {

    protected int deviceId;// 设备ID
    /**
     * -1 until the device has stored the timing and given it a slot.
     */
    protected int serial = -1;// 定时序号
    protected String timingName;// 定时名称
    /**
     * Only 1 counts as on. Both 0 and 2 make getEnabled false.
     */
    protected int enabled;// 1 启用 0 停用 2 删除
    protected long executeTime;// 执行时间（秒）
    protected int period;// 重复方式
    protected byte[] lastModifyDate;// 最后修改时间
    protected int lastModifyUser;// 最后修改用户

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getTimingName() {
        return timingName;
    }

    public void setTimingName(String timingName) {
        this.timingName = timingName;
    }

    /**
     * The raw enabled value: 1 on, 0 off, 2 marked for deletion.
     */
    public int getUsed() {
        return enabled;
    }

    /**
     * True only for 1, so a timing marked for deletion reads as off.
     */
    public boolean getEnabled() {
        return enabled == 1;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    /**
     * executeTime is in seconds; 0 means unset and is shown as the current time.
     */
    public Date getExecuteTimeDate() {
        if (executeTime == 0) {
            // An unset time gives the current time, so getCode then gives the current minute.
            return new Date();
        }
        return new Date(executeTime * 1000);
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    /**
     * 获取定时的重复方式(byte)
     */
    public byte getRepeatByte() {
        // Keeps the low 8 bits. Sunday's 0x80 becomes the byte -128 with the same bit pattern.
        return (byte) period;
    }

    public String getRepeatString(View view) {
        return getRepeatString(view, " ");
    }

    public String getRepeatString(View view, String separator) {
        return RepeatText.of(view, period, separator);
    }

    public byte[] getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(byte[] lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public int getLastModifyUser() {
        return lastModifyUser;
    }

    public void setLastModifyUser(int lastModifyUser) {
        this.lastModifyUser = lastModifyUser;
    }

    /**
     * Minutes since local midnight of the execute time, e.g. 07:30 gives 450.
     */
    public int getCode() {
        // Uses the default time zone, like the conversions below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getExecuteTimeDate());
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * The next local time hour:minute from now, in seconds: today if it is still ahead, otherwise
     * tomorrow.
     */
    public static long timeToDate(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar calendar = (Calendar) now.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Exactly now stays today. At 07:30:20, asking for 07:30 gives tomorrow 07:30.
        if (calendar.before(now)) {
            // Adds a calendar day, so the hour holds across a daylight-saving change.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * The day of dateSeconds (seconds; 0 or less means today) at the local time hour:minute, in
     * seconds.
     */
    public static long timeToDate(long dateSeconds, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // With no date given, today is used even if that time has passed.
        if (dateSeconds > 0) {
            calendar.setTimeInMillis(dateSeconds * 1000);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Milliseconds are dropped. The seconds were already set to 0.
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 添加定时指令
     */
    public abstract byte[] getAddTimingCMD(OgeCommonDeviceModel device);

    /**
     * 修改定时指令
     */
    public abstract byte[] getUpdateTimingCMD(OgeCommonDeviceModel device);

    /**
     * 删除定时指令
     */
    public abstract byte[] getDeleteTimingCMD(OgeCommonDeviceModel device);

    /**
     * Fills this timing from one timing record of a device answer.
     */
    public abstract void fillTiming(byte[] timingContent, OgeCommonDeviceModel device);

    @Override
    public String toString() {
        return "OgeCommonTiming{" +
                "deviceId=" + deviceId +
                ", serial=" + serial +
                ", timingName='" + timingName + '\'' +
                ", enabled=" + enabled +
                ", executeTime=" + executeTime +
                ", period=" + period +
                '}';
    }
}
