package com.dalvevio.data.model;

import android.content.Context;

import com.dalvevio.common.BytesIO;
import com.dalvevio.data.bean.OgeDeviceActionBean;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 灯（设备主类型 8）
 * <p>
 * Work status, as the lamp sends it (the state part of its state answer, 0x0402 report or server
 * device list; longer input is zero padded and the rest ignored): switch (1, 1 = on), RGBWT (10),
 * special way (1, the scene effect: 0 none, 1 gleam, 2 gradient, 3 breathing, 4 flashing, 7
 * rainbow), delay time (4, seconds until the lamp switches off, 0 = none). RGBWT is five
 * little-endian 16-bit values R, G, B, W (white), T (colour temperature), each 0..2048.
 * <p>
 * Product attribute: byte 0 colour ratio, byte 1 white ratio (the share of the colour and white
 * LEDs), byte 2 lamp kind: 1 cool/warm white lamp, 2 light strip, 3 seven-colour lamp, 0 plain
 * colour lamp.
 */
public class OgeLightModel extends OgeCommonDeviceModel implements Cloneable {

    public static final int LIGHT_TYPE_T2C_CW = 1;
    public static final int LIGHT_TYPE_DK_STRIPS = 2;
    public static final int LIGHT_TYPE_COLORFUL = 3;

    /** Parameter: fade in when switched on, 1 byte (1 = yes). */
    public static final int PARAM_ON_GC = 0xC01;
    /** Parameter: fade out when switched off, 1 byte (1 = yes). */
    public static final int PARAM_OFF_GC = 0xC02;

    private int id;
    private boolean switchState;// 开关状态
    /**
     * Always LightColor.LENGTH bytes when set through setRGBWT.
     */
    private byte[] RGBWT = LightColor.newRGBWT();// 颜色
    private int specialWay;// 场景效果
    private int delayTime;// 延时关灯（秒）
    private boolean onGC;// 开灯渐变
    private boolean offGC;// 关灯渐变
    private int colorRatioAttr;// 彩光比例
    private int whiteRatioAttr;// 白光比例

    public static OgeLightModel findByDid(int did) {
        // Null when no row has this device id; with several rows, the first one found is returned.
        List<OgeLightModel> list = where("deviceID = ?", String.valueOf(did)).find(OgeLightModel.class);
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

    public byte[] getRGBWT() {
        return RGBWT;
    }

    /**
     * Keeps a copy of the ten bytes.
     */
    public void setRGBWT(byte[] RGBWT) {
        // Shorter input is zero padded and longer input is cut. Later changes to the caller's
        // array do not reach the model.
        this.RGBWT = Arrays.copyOf(RGBWT, LightColor.LENGTH);
    }

    /** R, G, B on 0..255. */
    public int[] getRGB() {
        return LightColor.getRGB(RGBWT);
    }

    public void setRGB(int r, int g, int b) {
        LightColor.setRGB(RGBWT, r, g, b);
    }

    /** White brightness in percent. */
    public int getW() {
        return LightColor.getPercent(RGBWT, LightColor.W);
    }

    public void setW(int w) {
        LightColor.setPercent(RGBWT, LightColor.W, w);
    }

    /** Colour temperature in percent. */
    public int getT() {
        return LightColor.getPercent(RGBWT, LightColor.T);
    }

    public void setT(int t) {
        LightColor.setPercent(RGBWT, LightColor.T, t);
    }

    public int getSpecialWay() {
        return specialWay;
    }

    public void setSpecialWay(int specialWay) {
        this.specialWay = specialWay;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isOnGC() {
        return onGC;
    }

    public void setOnGC(boolean onGC) {
        this.onGC = onGC;
    }

    public boolean isOffGC() {
        return offGC;
    }

    public void setOffGC(boolean offGC) {
        this.offGC = offGC;
    }

    public int getColorRatioAttr() {
        return colorRatioAttr;
    }

    public void setColorRatioAttr(int colorRatioAttr) {
        this.colorRatioAttr = colorRatioAttr;
    }

    public int getWhiteRatioAttr() {
        return whiteRatioAttr;
    }

    public void setWhiteRatioAttr(int whiteRatioAttr) {
        this.whiteRatioAttr = whiteRatioAttr;
    }

    /**
     * The colour share of colour plus white, e.g. colour 3 and white 1 give 0.75; 0 when neither
     * is known.
     */
    public double getRatio() {
        int sum = colorRatioAttr + whiteRatioAttr;
        // Without this guard, 0 / 0 in double arithmetic would give NaN instead of 0.
        if (sum == 0) {
            return 0;
        }
        // The 1.0 forces double division; integer division would turn 3 / 4 into 0.
        return colorRatioAttr * 1.0 / sum;
    }

    /**
     * The white level (percent) that balances the current colour on this lamp; 0 when the lamp's
     * colour share is unknown.
     */
    public int getBestWByRGB() {
        return LightColor.bestW(RGBWT, getRatio());
    }

    /**
     * A value to the device scale 0..2048: type 1 for a colour channel (0..255), other types for a
     * percentage.
     */
    public int get0_2048Num(int value, int type) {
        return LightColor.to2048(value, type);
    }

    /** The lamp kind, product attribute byte 2. */
    public int getLightTypeAttr() {
        return DeviceSupport.attribute(this, 2);
    }

    /** A cool/warm white lamp: colour temperature and brightness only. */
    public boolean isT2C_CW() {
        return getLightTypeAttr() == LIGHT_TYPE_T2C_CW;
    }

    /** A light strip. */
    public boolean isDKLightDtrips() {
        return getLightTypeAttr() == LIGHT_TYPE_DK_STRIPS;
    }

    /**
     * The lamp's stored timings.
     */
    public List<OgeLightTiming> getTimingsByDid() {
        return where("deviceId = ?", String.valueOf(deviceID)).find(OgeLightTiming.class);
    }

    /**
     * Reads the work status (layout in the class comment); a shorter input sets the fields it
     * holds and leaves the others.
     */
    @Override
    public void parseWorkStatus(byte[] bytes) {
        // Null or empty input leaves every field as it was.
        if (bytes == null || bytes.length == 0) {
            return;
        }
        BytesIO io = new BytesIO(bytes);
        // Only exactly 1 means on; any other value reads as off.
        switchState = io.get() == 1;
        // The reads are sequential, so each check also needs the bytes before it. With LENGTH 10,
        // colour needs 11 bytes, the effect 12 and the delay 16.
        if (bytes.length >= 1 + LightColor.LENGTH) {
            RGBWT = io.getBytes(LightColor.LENGTH);
        }
        if (bytes.length >= 2 + LightColor.LENGTH) {
            // Read unsigned, 0..255.
            specialWay = io.get() & 0xFF;
        }
        if (bytes.length >= 6 + LightColor.LENGTH) {
            delayTime = io.getInt();
        }
    }

    /**
     * A state report of the lamp: its states have the work status layout.
     */
    public void parse0402_42Report(byte[] reportStates) {
        setWorkStatus(reportStates);
    }

    @Override
    public OgeCommonDeviceModel parseParams(Map<Integer, byte[]> entrySet) {
        DeviceSupport.fillCommonParams(this, entrySet);
        byte[] value = entrySet.get(PARAM_ON_GC);
        // A missing or empty parameter keeps the earlier setting; only 1 means on.
        if (value != null && value.length > 0) {
            onGC = value[0] == 1;
        }
        value = entrySet.get(PARAM_OFF_GC);
        if (value != null && value.length > 0) {
            offGC = value[0] == 1;
        }
        return this;
    }

    @Override
    public List<OgeDeviceActionBean> getDeviceSupportActions(Context context) {
        return getDeviceSwitchActions(context);
    }

    @Override
    public List<OgeDeviceActionBean> getDeviceSupportConditionActions(Context context) {
        return getDeviceSwitchActions(context);
    }

    @Override
    public byte[] getQueryTimingCMD() {
        return DeviceSupport.build0x0201(this, DeviceSupport.SUB_QUERY_TIMINGS, null);
    }

    /**
     * A copy that can be changed without touching this model; it is the same stored row.
     */
    @Override
    public OgeLightModel copy() {
        try {
            // clone is shallow. RGBWT then gets its own copy, so colour changes on the copy leave
            // this model as it was.
            OgeLightModel copy = (OgeLightModel) clone();
            DeviceSupport.detachArrays(copy);
            copy.RGBWT = DeviceSupport.clone(RGBWT);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the two lamps show the same: the common fields, switch, colour, effect, delay and
     * fade settings.
     */
    @Override
    public boolean deepEquals(OgeCommonDeviceModel currentDeviceState, OgeCommonDeviceModel targetDeviceState) {
        if (currentDeviceState == null || targetDeviceState == null) {
            // Two nulls are equal; a single null never is.
            return currentDeviceState == targetDeviceState;
        }
        // A lamp never equals a model of another class, whatever its common fields hold.
        if (!(currentDeviceState instanceof OgeLightModel) || !(targetDeviceState instanceof OgeLightModel)) {
            return false;
        }
        OgeLightModel a = (OgeLightModel) currentDeviceState;
        OgeLightModel b = (OgeLightModel) targetDeviceState;
        return DeviceSupport.commonEquals(a, b)
                && a.switchState == b.switchState
                && Arrays.equals(a.RGBWT, b.RGBWT)
                && a.specialWay == b.specialWay
                && a.delayTime == b.delayTime
                && a.onGC == b.onGC
                && a.offGC == b.offGC;
    }

    @Override
    public String toString() {
        return "OgeLightModel{" +
                "id=" + id +
                ", deviceID=" + deviceID +
                ", deviceName='" + deviceName + '\'' +
                ", switchState=" + switchState +
                ", RGBWT=" + Arrays.toString(RGBWT) +
                ", specialWay=" + specialWay +
                ", delayTime=" + delayTime +
                '}';
    }
}
