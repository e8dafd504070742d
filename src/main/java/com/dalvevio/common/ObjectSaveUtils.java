/*
 * Persists Serializable objects with Java serialization, each key in its own file named key plus
 * ".obj" in the app's files directory. saveObject and readObject share getFile for that path and
 * close for the streams; errors are printed and swallowed, so a failed save is silent and a failed
 * read returns null.
 */
package com.dalvevio.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects in files of the app's private storage, one file per key.
 */
public class ObjectSaveUtils {

    public static void saveObject(Context context, String key, Serializable object) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so saving under a key replaces the
            // earlier object.
            out = new ObjectOutputStream(new FileOutputStream(getFile(context, key)));
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The object saved under key, or null if there is none or it cannot be read.
     */
    public static Object readObject(Context context, String key) {
        File file = getFile(context, key);
        // Checked first, so a key never saved returns null without printing a trace.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static File getFile(Context context, String key) {
        return new File(context.getFilesDir(), key + ".obj");
    }

    /**
     * A close failure is only printed, so it never replaces the caller's result or exception.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
