package com.dalvevio.superapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.dalvevio.MyApplication;

/**
 * Tells whether the phone is in AP mode: joined to a device's own Wi-Fi access point. Such a
 * network is Wi-Fi without internet access, so only the local (LAN) paths to the devices work.
 */
public class APHelper {

    /**
     * True when the active network is Wi-Fi and has no (validated) internet access.
     */
    public static boolean isApState() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23 (M); older systems always report not in AP mode.
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        // No active network, or no capabilities for it, also means not in AP mode.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return false;
        }
        // Either missing capability is enough: Wi-Fi that claims internet access but is not
        // validated still counts as AP mode.
        return !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
