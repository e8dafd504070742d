/*
 * Records an uncaught throwable through XLog with the thread name and app version name, then hands
 * it to the default handler captured when this instance was constructed.
 */
package com.dalvevio;

import android.content.Context;

import com.elvishew.xlog.XLog;

/**
 * Writes an uncaught exception to the log file, with the app's version, before the platform's
 * handler ends the process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionHandler(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // A failed version lookup must not stop the crash from being logged and passed on.
            version = "?";
        }
        XLog.e("Crash in thread " + thread.getName() + ", version " + version, throwable);
        // Null when no default handler was set at construction; the crash is then only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
