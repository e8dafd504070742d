package com.dalvevio.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes from the design drawings (750 x 1334 px) scaled to the screen.
 */
public class ScreenUtils {

    public static final int DESIGN_WIDTH = 750;
    public static final int DESIGN_HEIGHT = 1334;

    /**
     * @param type 0: len is a width on the drawing; 1: a height
     * @param len  length in drawing pixels
     * @return the length in screen pixels
     */
    public static int getPercentLen(Context context, int type, int len) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (type == 0) {
            // Multiplying before dividing keeps int precision. 375 on a 1080 px wide screen gives
            // 375 * 1080 / 750 = 540.
            return len * metrics.widthPixels / DESIGN_WIDTH;
        }
        // Any type other than 0 counts as a height.
        return len * metrics.heightPixels / DESIGN_HEIGHT;
    }
}
