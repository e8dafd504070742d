package com.dalvevio.data.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevio.data.R;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 灯的情景（随心控）：序号、名称、效果和颜色
 * <p>
 * RGBWT has the layout of {@link OgeLightModel#getRGBWT()}. A scene the user has never set is
 * "reseted" and shows no values. baseW is the white level (percent) that balances the scene's
 * colour; the screens split the white slider there.
 */
public class OgeLightScene implements Serializable {

    private int serial;// 情景序号
    private String name;// 情景名称
    private int style;// 效果，同 OgeLightModel 的 specialWay
    private byte[] RGBWT = LightColor.newRGBWT();
    /**
     * A new scene starts as never set and shows no values until this is cleared.
     */
    private boolean reseted = true;// 未设置过
    private int baseW;// 白光基准（百分比）

    public int getSerial() {
        return serial;
    }

    public void setSerial(byte serial) {
        // Stored unsigned, so a serial byte 0xFF gives 255, not -1.
        this.serial = serial & 0xFF;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name to show: an empty name shows as "unnamed".
     */
    public String getNameSpecial(Context context) {
        // A name of only spaces counts as empty. isEmpty runs first, so trim is never called on
        // null.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            return context.getString(R.string.unnamed);
        }
        return name.trim();
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(byte style) {
        // Stored unsigned, like the serial.
        this.style = style & 0xFF;
    }

    /**
     * Same wording as the light's timings: 0 plain, 1 gleam, 2 gradient, 3 breathing, 4 flashing,
     * 7 rainbow.
     */
    public String getStyleString(Context context) {
        // Values 0, 5, 6 and any unknown style all show as plain.
        switch (style) {
            case OgeLightTiming.GLEAM:
                return context.getString(R.string.style_2);
            case OgeLightTiming.GRADUAL_CHANGE:
                return context.getString(R.string.gradient);
            case OgeLightTiming.BREATHING:
                return context.getString(R.string.style_3);
            case OgeLightTiming.TWINKLE:
                return context.getString(R.string.flashing);
            case OgeLightTiming.RAINBOW:
                return context.getString(R.string.style_5);
            default:
                return context.getString(R.string.style_1);
        }
    }

    public boolean isReseted() {
        return reseted;
    }

    public void setReseted(boolean reseted) {
        this.reseted = reseted;
    }

    public byte[] getRGBWT() {
        return RGBWT;
    }

    /**
     * Keeps a copy of the ten bytes, so the caller's array can change afterwards.
     */
    public void setRGBWT(byte[] RGBWT) {
        // Shorter input is zero padded and longer input is cut to LightColor.LENGTH.
        this.RGBWT = Arrays.copyOf(RGBWT, LightColor.LENGTH);
    }

    public int[] getRGB() {
        return LightColor.getRGB(RGBWT);
    }

    public void setRGB(int r, int g, int b) {
        LightColor.setRGB(RGBWT, r, g, b);
    }

    /** White in percent. */
    public int getW() {
        return LightColor.getPercent(RGBWT, LightColor.W);
    }

    public void setW(int w) {
        LightColor.setPercent(RGBWT, LightColor.W, w);
    }

    /** White on the device scale 0..2048. */
    public int getWOrgin() {
        return LightColor.raw(RGBWT, LightColor.W);
    }

    /** Colour temperature in percent. */
    public int getT() {
        return LightColor.getPercent(RGBWT, LightColor.T);
    }

    public void setT(int t) {
        LightColor.setPercent(RGBWT, LightColor.T, t);
    }

    public int getBaseW() {
        return baseW;
    }

    public void setBaseW(int baseW) {
        this.baseW = baseW;
    }

    /**
     * The white baseline for the ratio, in percent, kept within 1..99 since the screens divide by
     * both baseW and 100 - baseW.
     */
    public int getBaseW(double ratio) {
        // For example, a best white of 0 gives 1 and 100 gives 99.
        return LightColor.clamp(getBestWByRGB(ratio), 1, 99);
    }

    /** The balancing white for the scene's colour, in percent. */
    public int getBestWByRGB(double ratio) {
        return LightColor.bestW(RGBWT, ratio);
    }

    /** The balancing white for the scene's colour, on the device scale. */
    public double getBestWByRGBOrgin(double ratio) {
        return LightColor.bestWRaw(RGBWT, ratio);
    }

    /**
     * A value to the device scale 0..2048: type 1 for a colour channel (0..255), other types for a
     * percentage.
     */
    public int get0_2048Num(int value, int type) {
        return LightColor.to2048(value, type);
    }

    /** Scenes are the same slot when their serials match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only the serial counts: two scenes with different names or colours but the same serial
        // are equal, and one replaces the other in a set.
        return serial == ((OgeLightScene) o).serial;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares the serial alone.
        return serial;
    }

    @Override
    public String toString() {
        return "OgeLightScene{" +
                "serial=" + serial +
                ", name='" + name + '\'' +
                ", style=" + style +
                ", RGBWT=" + Arrays.toString(RGBWT) +
                ", reseted=" + reseted +
                '}';
    }
}
