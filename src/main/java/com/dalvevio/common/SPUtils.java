package com.dalvevio.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences file. The type of the default value passed to
 * get() tells the type to read.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    /**
     * Stores a String, Integer, Boolean, Float or Long; any other object is stored as its
     * toString().
     */
    public static void put(Context context, String key, Object object) {
        // Each call opens its own editor and applies one key.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A null object is stored as the text "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background. A get right after already sees the new value.
        editor.apply();
    }

    /**
     * Reads the value stored under key, or defaultObject if there is none.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSharedPreferences(context);
        // The default must have the stored type. A key stored as an Integer but read with a String
        // default throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or any other type, reads a String with null as the default, to match put
        // storing other objects as text.
        return sp.getString(key, null);
    }

    public static void removeKey(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
