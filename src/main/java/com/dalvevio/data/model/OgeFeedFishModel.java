package com.dalvevio.data.model;

import android.content.Context;

import com.dalvevio.common.BytesIO;
import com.dalvevio.data.bean.OgeDeviceActionBean;

import java.util.List;
import java.util.Map;

/**
 * 喂鱼器（设备主类型 2）
 * <p>
 * Work status, as the feeder sends it (longer input is zero padded and the rest ignored): switch
 * (1, 1 = on), gear (1, the amount fed each time), feed times today (1), most feeds a day (1).
 */
public class OgeFeedFishModel extends OgeCommonDeviceModel implements Cloneable {

    /** Parameter: drying on, 1 byte (1 = on). */
    public static final int PARAM_DRY = 0xC01;
    /** Parameter: gear, the amount fed each time, 1 byte. */
    public static final int PARAM_GEAR = 0xC02;
    /** Parameter: most feeds a day, 1 byte. */
    public static final int PARAM_MAX_FEED_TIMES = 0xC03;

    private int id;
    private boolean switchState;// 开关状态
    private int gear;// 档位（每次喂食量）
    private int feedTimes;// 今日已喂次数
    private int maxFeedTimes;// 每日最多喂食次数

    public static OgeFeedFishModel findByDid(int did) {
        List<OgeFeedFishModel> list = where("deviceID = ?", String.valueOf(did)).find(OgeFeedFishModel.class);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Writes the whole model into its row.
     */
    public int update() {
        return update(id);
    }

    @Override
    public boolean isSwitchState() {
        return switchState;
    }

    @Override
    public void setSwitchState(boolean isOn) {
        switchState = isOn;
    }

    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public int getFeedTimes() {
        return feedTimes;
    }

    public void setFeedTimes(int feedTimes) {
        this.feedTimes = feedTimes;
    }

    public int getMaxFeedTimes() {
        return maxFeedTimes;
    }

    public void setMaxFeedTimes(int maxFeedTimes) {
        this.maxFeedTimes = maxFeedTimes;
    }

    /**
     * Reads the work status (layout in the class comment); a shorter input sets the fields it
     * holds and leaves the others.
     */
    @Override
    public void parseWorkStatus(byte[] bytes) {
        // A null or empty input leaves every field unchanged.
        if (bytes == null || bytes.length == 0) {
            return;
        }
        BytesIO io = new BytesIO(bytes);
        // Only a byte of exactly 1 is on. Any other value means off.
        switchState = io.get() == 1;
        if (bytes.length >= 2) {
            // Gear, today's feeds and the daily maximum are unsigned, 0..255.
            gear = io.get() & 0xFF;
        }
        if (bytes.length >= 3) {
            feedTimes = io.get() & 0xFF;
        }
        if (bytes.length >= 4) {
            maxFeedTimes = io.get() & 0xFF;
        }
    }

    @Override
    public OgeCommonDeviceModel parseParams(Map<Integer, byte[]> entrySet) {
        // Fills this model in place and returns it. Only the parameters common to all devices are
        // read.
        DeviceSupport.fillCommonParams(this, entrySet);
        return this;
    }

    @Override
    public List<OgeDeviceActionBean> getDeviceSupportActions(Context context) {
        // The feeder offers the same switch actions as a task and as a condition.
        return getDeviceSwitchActions(context);
    }

    @Override
    public List<OgeDeviceActionBean> getDeviceSupportConditionActions(Context context) {
        return getDeviceSwitchActions(context);
    }

    @Override
    public byte[] getQueryTimingCMD() {
        // The query has no body. The answer is read by C0x0201_04Parser.
        return DeviceSupport.build0x0201(this, DeviceSupport.SUB_QUERY_TIMINGS, null);
    }

    /**
     * A copy that can be changed without touching this model; it is the same stored row.
     */
    @Override
    public OgeFeedFishModel copy() {
        try {
            // The id is copied too, so saving the copy writes the same row as this model.
            OgeFeedFishModel copy = (OgeFeedFishModel) clone();
            // The feeder's own fields are primitives, so only the common byte arrays need copies
            // of their own.
            DeviceSupport.detachArrays(copy);
            return copy;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the two feeders show the same: the common fields, switch and feed settings.
     */
    @Override
    public boolean deepEquals(OgeCommonDeviceModel currentDeviceState, OgeCommonDeviceModel targetDeviceState) {
        if (currentDeviceState == null || targetDeviceState == null) {
            // Two nulls are equal. One null is not equal to a model.
            return currentDeviceState == targetDeviceState;
        }
        // Another device type is never equal to a feeder.
        if (!(currentDeviceState instanceof OgeFeedFishModel) || !(targetDeviceState instanceof OgeFeedFishModel)) {
            return false;
        }
        OgeFeedFishModel a = (OgeFeedFishModel) currentDeviceState;
        OgeFeedFishModel b = (OgeFeedFishModel) targetDeviceState;
        // feedTimes is compared too, so a single feed makes the states differ.
        return DeviceSupport.commonEquals(a, b)
                && a.switchState == b.switchState
                && a.gear == b.gear
                && a.feedTimes == b.feedTimes
                && a.maxFeedTimes == b.maxFeedTimes;
    }

    @Override
    public String toString() {
        return "OgeFeedFishModel{" +
                "id=" + id +
                ", deviceID=" + deviceID +
                ", deviceName='" + deviceName + '\'' +
                ", switchState=" + switchState +
                ", gear=" + gear +
                ", feedTimes=" + feedTimes +
                ", maxFeedTimes=" + maxFeedTimes +
                '}';
    }
}
