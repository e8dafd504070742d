/*
 * Holds one timer of a light device: its LitePal columns, how it is filled from a device timer
 * record, how it becomes add, update and delete command datagrams, and how its values become
 * display text. The base class OgeCommonTiming supplies the shared fields deviceId, executeTime,
 * period, serial, timingName and enabled, which the constructors and fillTiming write directly.
 * Times are kept as seconds since the epoch and turned into Date by multiplying by 1000. The three
 * command builders look up the current user's binding to the device and pass its decrypted
 * password to LightDeviceDatagramFactory.
 */
package com.dalvevio.data.model;

import android.content.Context;
import android.view.View;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.L;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.data.R;
import com.dalvevio.data.assembly.LightDeviceDatagramFactory;

import java.util.Date;

import org.litepal.annotation.Column;

/**
 * 灯定时信息封装类
 */

public class OgeLightTiming extends OgeCommonTiming {

    private static final String TAG = OgeLightTiming.class.getSimpleName();
    private int id;

    private int type;// 定时类型
    private int way;// 定时方式
    private boolean switchType;// 淡入，淡出，一般还有一般开关
    private int specialWay;// 特殊方式

    /**
     * Not stored in the database because of ignore = true, so it lives only in memory.
     */
    @Column(ignore = true)
    private int remindDays;//提醒天数
    /**
     * Seconds, not milliseconds: setRemindTime(Date) divides by 1000 and getRemindTimeDate
     * multiplies back.
     */
    private long remindTime;// 提醒时间，用时间戳表示

    /**
     * In-memory only, in seconds like executeTime; getNewExecuteTimeDate converts it.
     */
    @Column(ignore = true)
    private long newExecuteTime;
    @Column(ignore = true)
    private boolean isMutilClose;
    /*闹钟多扩展的字段*/
    @Column(defaultValue = "1")
    private int ringType;//铃声类型
    @Column(defaultValue = "1")
    private int alarmRemindSwitch;//闹钟稍后再响开关
    @Column(defaultValue = "2")
    private int alarmRemindTimes;//闹钟稍后再响次数
    @Column(defaultValue = "15")
    private int alarmInterval;//闹钟稍后再响间隔

    /**
     * 普通定时
     *
     */
    public final static int TIMIMG = 1;

    /**
     * 反向定时
     *
     */
    public final static int REMIND = 2;

    /**
     * 删除定时
     *
     */
    public final static int DELETE = 2;

    public final static int NONE = 0;

    // way 提醒方式

    /**
     * 闪烁
     *
     */
    public final static int GLEAM = 1;

    /**
     * 渐明渐暗
     *
     */
    public final static int GRADUAL_CHANGE = 2;

    /**
     * 呼吸效果
     *
     */
    public final static int BREATHING = 3;

    /**
     * 忽明忽暗
     *
     */
    public final static int TWINKLE = 4;
    /**
     * 彩虹
     */
    public final static int RAINBOW = 7;

    /**
     * 开关事件
     */
    public static final int TIMING_TYPE_EVENT = 1;

    /**
     * 睡眠定时
     */
    public static final int TIMING_TYPE_SLEEP = 2;
    /**
     * 场景定时
     */
    public static final int TIMING_TYPE_CUSTOM = 3;
    /**
     * 特效
     */
    public static final int EFFECT = 3;
    /**
     * 艺术灯明暗
     */
    public static final int BRIGHT = 1;
    /**
     * 艺术灯调色
     */
    public static final int COLOR = 2;

    public OgeLightTiming() {
    }


    /**
     * The period argument is a byte here, so callers pass the raw repeat mask; the other
     * constructor takes an int and sets neither id nor remindTime.
     */
    public OgeLightTiming(int did, long executeTime, int id, boolean switchType, long remindTime, byte period, int serial, int specialWay, String timingName, int type, int way, int enabled) {
        this.deviceId = did;
        this.executeTime = executeTime;
        this.id = id;
        this.switchType = switchType;
        this.remindTime = remindTime;
        this.period = period;
        this.serial = serial;
        this.specialWay = specialWay;
        this.timingName = timingName;
        this.type = type;
        this.way = way;
        this.enabled = enabled;
    }


    //相同设备，相同序号为同一定时
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        OgeLightTiming timing = (OgeLightTiming) o;
        if (this.serial != timing.serial)
            return false;
        return this.deviceId == timing.deviceId;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; for example serial 3 on device 10 gives 31*3+10 =
        // 103.
        int result = serial;
        result = 31 * result + deviceId;
        return result;
    }

    /**
     * Leaves id and remindTime at 0, so getRemindInterval on such an object returns 0.
     */
    public OgeLightTiming(int did, long executeTime, boolean switchType, int period, int serial, int specialWay, String timingName, int timingType, int way, int enabled) {
        this.deviceId = did;
        this.executeTime = executeTime;
        this.switchType = switchType;
        this.period = period;
        this.serial = serial;
        this.specialWay = specialWay;
        this.timingName = timingName;
        this.type = timingType;
        this.way = way;
        this.enabled = enabled;
    }

    public long getNewExecuteTime() {
        return newExecuteTime;
    }

    public void setNewExecuteTime(long newExecuteTime) {
        this.newExecuteTime = newExecuteTime;
    }

    public int getRemindDays() {
        return remindDays;
    }

    public void setRemindDays(int remindDays) {
        this.remindDays = remindDays;
    }

    public boolean isMutilClose() {
        return isMutilClose;
    }

    public void setMutilClose(boolean mutilClose) {
        isMutilClose = mutilClose;
    }

    @Override
    public String getTimingName() {
        return timingName;
    }

    /**
     * Two reserved keys, compared after trim, map to localized names, so " tm_sleep " shows the
     * sleep timing string; null and any other name come back unchanged.
     */
    public String getTimingName(Context context) {
        if (timingName == null) {
            return timingName;
        }
        if ("tm_get_up".equals(timingName.trim())) {
            return context.getString(R.string.get_up_timing);
        } else if ("tm_sleep".equals(timingName.trim())) {
            return context.getString(R.string.sleep_timing);
        } else {
            return timingName;
        }
    }

    @Override
    public void setTimingName(String timingName) {
        this.timingName = timingName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    /**
     * Returns the raw stored flag, while getEnabled is true only for exactly 1, so a stored 2
     * reads as used 2 but not enabled.
     */
    @Override
    public int getUsed() {
        return enabled;
    }

    @Override
    public boolean getEnabled() {
        return enabled == 1;
    }

    @Override
    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public boolean isSwitchType() {
        return switchType;
    }

    public void setSwitchType(boolean switchType) {
        this.switchType = switchType;
    }

    @Override
    public long getExecuteTime() {
        return executeTime;
    }

    @Override
    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    public int getSpecialWay() {
        return specialWay;
    }

    public void setSpecialWay(int specialWay) {
        this.specialWay = specialWay;
    }

    public int getRingType() {
        return ringType;
    }

    /**
     * ringType is 1-based into the rings_name array and 0 selects the last entry; with five names,
     * 0 gives index 4, 2 gives index 1, and 6 or a negative value throws, which the catch turns
     * into an empty string.
     */
    public String getRingTypeName(Context context) {
        String ringTypeName = "";
        String[] ringTypeList = context.getResources().getStringArray(R.array.rings_name);
        try {
            if (ringType == 0) {
                ringTypeName = ringTypeList[ringTypeList.length - 1];
            } else {
                ringTypeName = ringTypeList[ringType - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
            ringTypeName = "";
        }
        return ringTypeName;
    }

    public void setRingType(int ringType) {
        this.ringType = ringType;
    }

    public int getAlarmRemindSwitch() {
        return alarmRemindSwitch;
    }

    public void setAlarmRemindSwitch(int alarmRemindSwitch) {
        this.alarmRemindSwitch = alarmRemindSwitch;
    }

    public int getAlarmRemindTimes() {
        return alarmRemindTimes;
    }

    public void setAlarmRemindTimes(int alarmRemindTimes) {
        this.alarmRemindTimes = alarmRemindTimes;
    }

    public int getAlarmInterval() {
        return alarmInterval;
    }

    public void setAlarmInterval(int alarmInterval) {
        this.alarmInterval = alarmInterval;
    }

    @Override
    public byte[] getAddTimingCMD(OgeCommonDeviceModel device) {
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser devicePhone = OgeDeviceOfUser.findByDeviceAndUid(device.getDeviceID(), uid);
        if (devicePhone == null) {
            return new byte[ProtocolConstants.bufferMinLength];
        } else {
            return LightDeviceDatagramFactory.build0x0201_0x05(devicePhone.getPasswrodDecrypt(), device, this);
        }
    }

    @Override
    public byte[] getUpdateTimingCMD(OgeCommonDeviceModel device) {
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser devicePhone = OgeDeviceOfUser.findByDeviceAndUid(device.getDeviceID(), uid);
        if (devicePhone == null) {
            L.e("getModifyTiming3_0", "用户与设备的对应关系不存在");
            return new byte[ProtocolConstants.bufferMinLength];
        } else {
            return LightDeviceDatagramFactory.build0x0201_0x06(devicePhone.getPasswrodDecrypt(), device, this);
        }
    }

    @Override
    public byte[] getDeleteTimingCMD(OgeCommonDeviceModel device) {
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser devicePhone = OgeDeviceOfUser.findByDeviceAndUid(device.getDeviceID(), uid);
        if (devicePhone == null) {
            L.e("getDeleteTiming3_0", "用户与设备的对应关系不存在");
            return new byte[ProtocolConstants.bufferMinLength];
        } else {
            return LightDeviceDatagramFactory.build0x0201_0x07(devicePhone.getPasswrodDecrypt(), device, this);
        }

    }


    /**
     * 普通定时获取方式字符串
     *
     * @return
     */
    public String getStyleString(View v) {
        // Chooses the label from specialWay alone, except that GRADUAL_CHANGE on a sleep timer
        // splits into fade up or fade down by switchType; NONE and any unlisted value fall through
        // to style_1.
        if (specialWay == GLEAM) {
            return v.getResources().getString(R.string.style_2);
        } else if (specialWay == GRADUAL_CHANGE) {
            if (type == TIMING_TYPE_SLEEP) {
                if (switchType) {
                    return v.getResources().getString(R.string.fade_up);
                } else {
                    return v.getResources().getString(R.string.fade_down);
                }
            } else {
                return v.getResources().getString(R.string.gradient);
            }
        } else if (specialWay == BREATHING) {
            return v.getResources().getString(R.string.style_3);
        } else if (specialWay == TWINKLE) {
            return v.getResources().getString(R.string.flashing);
        } else if (specialWay == RAINBOW) {
            return v.getResources().getString(R.string.style_5);
        } else {
            return v.getResources().getString(R.string.style_1);
        }
    }

    @Override
    public Date getExecuteTimeDate() {
        // 0 is read as unset and gives the current time rather than the epoch, so getCode on an
        // unset timer returns the present minute of the day.
        if (executeTime == 0) {
            return new Date();
        }
        return new Date(executeTime * 1000);
    }

    public Date getNewExecuteTimeDate() {
        // Unlike getExecuteTimeDate there is no zero check, so 0 gives the epoch.
        return new Date(newExecuteTime * 1000);
    }

    public Date getRemindTimeDate() {
        return new Date(remindTime * 1000);
    }

    public void setRemindTime(Date remindTime) {
        // Integer division drops the milliseconds.
        this.remindTime = remindTime.getTime() / 1000;
    }

    public int getRemindInterval() {
        // A remindTime under 1000 means no reminder and gives 0. Otherwise whole days are
        // truncated: executeTime 1,000,000 and remindTime 827,200 give 172,800 / 86,400 = 2. A
        // reminder after the execute time gives a negative count, and a day count beyond the int
        // range makes parseInt throw.
        if (remindTime < 1000) {
            return 0;
        }
        long between_days = (executeTime - remindTime) / (24 * 3600);
        return Integer.parseInt(String.valueOf(between_days));
    }

    @Override
    public int getCode() {
        // Minutes since local midnight, read from the deprecated Date getters in the default time
        // zone; 07:30 gives 7*60+30 = 450.
        int hour = getExecuteTimeDate().getHours();
        int min = getExecuteTimeDate().getMinutes();
        return hour * 60 + min;
    }

    @Override
    public OgeLightTiming clone() {
        OgeLightTiming copy = null;
        try {
            copy = (OgeLightTiming) super.clone();
        } catch (CloneNotSupportedException exception) {
        }
        return copy;
    }

    @Override
    public String toString() {
        return "OgeLightTiming{" +
                "id=" + id +
                ", type=" + type +
                ", way=" + way +
                ", switchType=" + switchType +
                ", specialWay=" + specialWay +
                ", remindDays=" + remindDays +
                ", remindTime=" + remindTime +
                ", newExecuteTime=" + newExecuteTime +
                ", isMutilClose=" + isMutilClose +
                ", ringType=" + ringType +
                ", alarmRemindSwitch=" + alarmRemindSwitch +
                ", alarmRemindTimes=" + alarmRemindTimes +
                ", alarmInterval=" + alarmInterval +
                "} " + super.toString();
    }

    @Override
    public void fillTiming(byte[] timingContent, OgeCommonDeviceModel device) {
        // Reads the record strictly in this order: serial, a name of TIMING_NAME_LENGTH, then
        // type, way, enabled, period, switchType and specialWay, then execute and remind times,
        // then four extra bytes on clock devices, then four bytes of last-modify date. Reading a
        // field out of order shifts every field after it.
        BytesIO buf = new BytesIO(timingContent);
        setSerial(buf.get() & 0xFF);
        setTimingName(buf.getString(LightDeviceDatagramFactory.TIMING_NAME_LENGTH));
        int timingType = buf.get() & 0xFF;
        // The device sends 0 for a scene timer, which is stored as TIMING_TYPE_CUSTOM (3).
        if (timingType == 0) {
            setType(TIMING_TYPE_CUSTOM);
        } else {
            setType(timingType);
        }
        setWay(buf.get() & 0xFF);
        setEnabled(buf.get() & 0xFF);
        // Kept as a signed byte without & 0xFF, unlike the fields around it, so a mask of 0xFE is
        // stored as -2.
        setPeriod(buf.get());
        // Only the value 1 means true; any other byte is false.
        setSwitchType(buf.get() == 1);
        setSpecialWay(buf.get() & 0xFF);
        // Both times are ints widened to long, in seconds, so a value read as a negative int stays
        // negative.
        setExecuteTime(buf.getInt());
        setRemindTime(buf.getInt());
        //闹钟子类型设备，多4个闹钟扩展字段
        if (device.getDeviceSubType() == LightDeviceDatagramFactory.SUB_TYPE_CLOCK) {
            // These bytes are not masked, so values above 127 become negative.
            setRingType(buf.get());
            setAlarmRemindSwitch(buf.get());
            setAlarmRemindTimes(buf.get());
            setAlarmInterval(buf.get());
        }
        setLastModifyDate(buf.getBytes(4));
        // The device id comes from the caller's device model, not from the payload.
        setDeviceId(device.getDeviceID());
    }
}
