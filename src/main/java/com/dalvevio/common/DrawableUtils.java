package com.dalvevio.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables made in code.
 */
public class DrawableUtils {

    public static final int COLOR_NORMAL = 0xFF2196F3;
    public static final int COLOR_PRESSED = 0xFF1565C0;
    public static final int COLOR_DISABLED = 0xFFBDBDBD;

    /**
     * A rounded button background: darker while pressed, grey while disabled. Each call makes a
     * new drawable, so two buttons never share one state.
     */
    public static Drawable createSelector(Context context) {
        // This is 4 dp in pixels; at density 3.0 the radius is 12 px.
        float radius = 4 * context.getResources().getDisplayMetrics().density;
        StateListDrawable selector = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches. Disabled must come before
        // pressed, or a pressed disabled button looks pressed. The empty set matches everything,
        // so it must be last.
        selector.addState(new int[]{-android.R.attr.state_enabled}, createRound(COLOR_DISABLED, radius));
        selector.addState(new int[]{android.R.attr.state_pressed}, createRound(COLOR_PRESSED, radius));
        selector.addState(new int[]{}, createRound(COLOR_NORMAL, radius));
        return selector;
    }

    private static GradientDrawable createRound(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
