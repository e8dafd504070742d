/*
 * Forwards messages to android.util.Log at five levels. The two-argument v, i, w and e delegate to
 * their three-argument forms with show set to true, while d checks only the switch.
 */
package com.dalvevio.common;

import android.util.Log;

/**
 * Log helper. The variants with a boolean print only when it is true; all of them print only
 * while {@link #isDebug} is true.
 */
public class L {

    /**
     * Public and mutable, so any code can silence every level at once by setting it false; it
     * starts true.
     */
    public static boolean isDebug = true;

    public static void v(String tag, String msg) {
        v(tag, msg, true);
    }

    public static void v(String tag, String msg, boolean show) {
        if (isDebug && show) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, true);
    }

    public static void i(String tag, String msg, boolean show) {
        if (isDebug && show) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, true);
    }

    public static void w(String tag, String msg, boolean show) {
        if (isDebug && show) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, true);
    }

    public static void e(String tag, String msg, boolean show) {
        if (isDebug && show) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
