// Stand-in for zhy autolayout (com.zhy.autolayout), which is not served by Maven Central.
// Written from the app's own calls; only what the app uses is here.
package com.zhy.autolayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Scales layouts made for a design screen width to the real screen width.
 */
public class AutoUtils {
    /**
     * Width in dp of the screen the layouts were designed for.
     */
    private static final int DESIGN_WIDTH_DP = 360;

    /**
     * Views already scaled; held weakly so finished screens are not kept.
     */
    private static final Map<View, Boolean> sScaled = new WeakHashMap<>();

    /**
     * Scales the fixed sizes, margins, paddings and text sizes of the view and all its children
     * by screen width / design width. Each view is scaled only once, so a view kept across calls
     * (as DeviceFragment does with its root view) does not grow again.
     */
    public static void autoSize(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // Unlike the library, which reads the design width in px from the manifest's meta-data,
        // this stub fixes it at 360 dp.
        float scale = dm.widthPixels / (dm.density * DESIGN_WIDTH_DP);
        if (scale <= 0) {
            return;
        }
        scale(view, scale);
    }

    private static void scale(View view, float scale) {
        if (sScaled.put(view, Boolean.TRUE) == null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                if (lp.width > 0) {
                    lp.width = Math.round(lp.width * scale);
                }
                if (lp.height > 0) {
                    lp.height = Math.round(lp.height * scale);
                }
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    mlp.leftMargin = Math.round(mlp.leftMargin * scale);
                    mlp.topMargin = Math.round(mlp.topMargin * scale);
                    mlp.rightMargin = Math.round(mlp.rightMargin * scale);
                    mlp.bottomMargin = Math.round(mlp.bottomMargin * scale);
                }
                view.setLayoutParams(lp);
            }
            view.setPadding(Math.round(view.getPaddingLeft() * scale),
                    Math.round(view.getPaddingTop() * scale),
                    Math.round(view.getPaddingRight() * scale),
                    Math.round(view.getPaddingBottom() * scale));
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), scale);
            }
        }
    }
}
