package com.dalvevio.superapp.utils;

import android.content.Context;
import android.widget.Toast;

import com.dalvevio.MyApplication;
import com.dalvevio.api.DebugConfig;

/**
 * Short toasts. The showDebug variants show only while {@link DebugConfig#DEBUG} is on.
 */
public class ToastUtils {

    /**
     * Every toast here uses the short duration.
     */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the text on the application context, for callers without a context at hand.
     */
    public static void show(int resId) {
        show(MyApplication.getInstance(), resId);
    }

    public static void showDebug(Context context, String text) {
        // DebugConfig.DEBUG is checked on each call, so these toasts never show in a build with
        // DEBUG off.
        if (DebugConfig.DEBUG) {
            show(context, text);
        }
    }

    public static void showDebug(Context context, int resId) {
        if (DebugConfig.DEBUG) {
            show(context, resId);
        }
    }
}
