package com.dalvevio.data.utils;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The phone's language and time zone in the forms the server and the devices use.
 */
public class LanguageUtils {

    /**
     * Language and country of the context's locale, e.g. "en-US". A locale without a country
     * gives only the language, e.g. "en".
     */
    public static String getLanguageCountryCode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String country = locale.getCountry();
        // A locale without a country gives only the language.
        if (country == null || country.length() == 0) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "-" + country;
    }

    /**
     * The phone's current UTC offset as device parameter 0x504: two signed bytes, hours then
     * minutes, both with the sign of the offset (UTC+05:30 gives {5, 30}, UTC-03:30 gives
     * {-3, -30}).
     */
    public static byte[] getTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // The offset in effect now, including daylight saving, so a change of season or zone needs
        // a new call. Integer division keeps the sign on both parts: -210 minutes gives -3 and
        // -30.
        int offsetMinutes = zone.getOffset(System.currentTimeMillis()) / 60000;
        return new byte[]{(byte) (offsetMinutes / 60), (byte) (offsetMinutes % 60)};
    }
}
