package com.dalvevio.data.model;

/**
 * The colour state of a light, RGBWT: ten bytes holding five little-endian 16-bit channel values
 * R, G, B, W (white) and T (colour temperature), each on the device scale 0..2048. The app shows
 * R, G, B on 0..255 and W, T in percent (0..100).
 */
class LightColor {

    static final int LENGTH = 10;
    static final int MAX = 2048;

    static final int R = 0;
    static final int G = 1;
    static final int B = 2;
    static final int W = 3;
    static final int T = 4;

    private LightColor() {
    }

    static byte[] newRGBWT() {
        return new byte[LENGTH];
    }

    /** The raw 0..2048 value of channel index. */
    static int raw(byte[] rgbwt, int index) {
        // A null or too-short array reads as 0 for that channel.
        if (rgbwt == null || rgbwt.length < (index + 1) * 2) {
            return 0;
        }
        // Low byte first, e.g. bytes 0x00, 0x08 give 0x0800 = 2048.
        return (rgbwt[index * 2] & 0xFF) | ((rgbwt[index * 2 + 1] & 0xFF) << 8);
    }

    static void setRaw(byte[] rgbwt, int index, int value) {
        // Clamped so the two bytes never hold more than 2048. Negative values become 0. The array
        // must hold at least LENGTH bytes.
        value = clamp(value, 0, MAX);
        rgbwt[index * 2] = (byte) value;
        rgbwt[index * 2 + 1] = (byte) (value >> 8);
    }

    /**
     * A value on the app's scale to the device scale: type 1 is a colour channel (0..255), any
     * other type a percentage (0..100). E.g. 255 (type 1) and 100 (type 0) both give 2048.
     */
    static int to2048(double value, int type) {
        double full = type == 1 ? 255.0 : 100.0;
        // E.g. 128 (type 1) gives round(128 × 2048 / 255) = 1028.
        return clamp((int) Math.round(value * MAX / full), 0, MAX);
    }

    static int[] getRGB(byte[] rgbwt) {
        return new int[]{toByteScale(raw(rgbwt, R)), toByteScale(raw(rgbwt, G)),
                toByteScale(raw(rgbwt, B))};
    }

    static void setRGB(byte[] rgbwt, int r, int g, int b) {
        setRaw(rgbwt, R, to2048(r, 1));
        setRaw(rgbwt, G, to2048(g, 1));
        setRaw(rgbwt, B, to2048(b, 1));
    }

    /** Channel W or T in percent. */
    static int getPercent(byte[] rgbwt, int index) {
        return toPercent(raw(rgbwt, index));
    }

    static void setPercent(byte[] rgbwt, int index, int percent) {
        setRaw(rgbwt, index, to2048(percent, 0));
    }

    /**
     * The white level (device scale) that balances the brightest colour channel for a light whose
     * colour LEDs have the share ratio of colour plus white: white = colour × ratio / (1 − ratio).
     * A ratio of 0 (no colour LEDs known) gives 0.
     */
    static double bestWRaw(byte[] rgbwt, double ratio) {
        // Written as !(ratio > 0) so a NaN ratio also gives 0.
        if (!(ratio > 0)) {
            return 0;
        }
        int brightest = Math.max(raw(rgbwt, R), Math.max(raw(rgbwt, G), raw(rgbwt, B)));
        // At 1 or more, 1 − ratio would be 0 or negative, so any lit colour gets full white.
        if (ratio >= 1) {
            return brightest > 0 ? MAX : 0;
        }
        // E.g. brightest 1200 at ratio 0.25 gives 1200 × 0.25 / 0.75 = 400, capped at 2048.
        return Math.min(MAX, brightest * ratio / (1 - ratio));
    }

    /** {@link #bestWRaw} in percent. */
    static int bestW(byte[] rgbwt, double ratio) {
        // E.g. 1024 gives 50.
        return (int) Math.round(bestWRaw(rgbwt, ratio) * 100 / MAX);
    }

    static int toPercent(int raw) {
        return clamp((int) Math.round(raw * 100.0 / MAX), 0, 100);
    }

    private static int toByteScale(int raw) {
        // E.g. 1028 gives round(127.998) = 128, so to2048 and back return 128.
        return clamp((int) Math.round(raw * 255.0 / MAX), 0, 255);
    }

    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
