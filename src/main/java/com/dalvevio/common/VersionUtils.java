package com.dalvevio.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version.
 */
public class VersionUtils {

    /**
     * versionName of the app, or "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * true when the dotted version name version is newer than than, the parts compared as numbers
     * ("2.9" < "2.19" < "2.19.1"); a missing part counts as 0.
     */
    public static boolean isNewer(String version, String than) {
        // A part that is not a number, such as "1.2-beta" or an empty version, throws
        // NumberFormatException.
        String[] a = version.trim().split("\\.");
        String[] b = than.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                // 9 < 19, so "2.19" is newer than "2.9".
                return x > y;
            }
        }
        // Equal versions, such as "1.0" and "1", are not newer.
        return false;
    }
}
