package com.dalvevio.superapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawables made in code for the app's screens; the same button background as
 * {@link com.dalvevio.common.DrawableUtils}.
 */
public class DrawableUtils {

    /**
     * This delegates, so both classes always give the same drawable.
     */
    public static Drawable createSelector(Context context) {
        return com.dalvevio.common.DrawableUtils.createSelector(context);
    }
}
