package com.dalvevio;

import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the log file after the day it is written, so each day gets a file of its own.
 */
public class MyDateFileNameGenerator implements FileNameGenerator {

    /**
     * SimpleDateFormat keeps state while formatting, so each use holds its lock. Locale.US keeps
     * the digits ASCII on any phone locale.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    public boolean isFileNameChangeable() {
        // True makes the printer ask for a name again, so logging past midnight starts the next
        // day's file.
        return true;
    }

    @Override
    public String generateFileName(int logLevel, long timestamp) {
        synchronized (format) {
            // The day is taken in the phone's time zone, e.g. "2024-03-05.log".
            return format.format(new Date(timestamp)) + ".log";
        }
    }
}
