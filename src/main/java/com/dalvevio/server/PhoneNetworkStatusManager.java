/*
 * Shares one connectivity broadcast receiver among registered observers; all state is static, and
 * attach and detach hold the class lock. attach adds an observer once and, if there is no receiver
 * and the application instance exists, records the current connectivity and registers the
 * receiver. On each broadcast the receiver compares the current state with the last known one and
 * tells a copy of the observer list only when it changed. detach unregisters and clears the
 * receiver when the last observer leaves.
 */
package com.dalvevio.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvevio.MyApplication;
import com.dalvevio.common.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机网络状态管理: keeps the observers that want to hear when the phone's network comes and goes.
 * The connectivity broadcast is registered with the first observer and dropped with the last.
 */
public class PhoneNetworkStatusManager {
    private static final String TAG = "PhoneNetworkStatus";

    private static final List<NetworkChangeObserver> sObservers = new ArrayList<>();
    private static BroadcastReceiver sReceiver;
    /**
     * Starts as true and is overwritten with the real state when the receiver is registered.
     */
    private static boolean sLastConnected = true;

    /**
     * 网络变化观察者
     */
    public interface NetworkChangeObserver {
        void networkChange(boolean connected);
    }

    public static synchronized void attach(NetworkChangeObserver observer) {
        if (!sObservers.contains(observer)) {
            sObservers.add(observer);
        }
        // Without an application instance the observer is still kept but no receiver is
        // registered; a later attach can register it.
        if (sReceiver == null && MyApplication.getInstance() != null) {
            // Because this is read just before registration, a broadcast that arrives right after
            // registering notifies only if the state differs from this value.
            sLastConnected = getNetworkConnected();
            sReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean connected = getNetworkConnected();
                    // Only a real change is passed on; the broadcast also comes for changes
                    // between two connected networks.
                    if (connected != sLastConnected) {
                        sLastConnected = connected;
                        notifyObservers(connected);
                    }
                }
            };
            MyApplication.getInstance().registerReceiver(sReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void detach(NetworkChangeObserver observer) {
        sObservers.remove(observer);
        if (sObservers.isEmpty() && sReceiver != null) {
            try {
                // An exception from unregistering is swallowed, and the field is cleared anyway so
                // the next attach registers a new receiver.
                MyApplication.getInstance().unregisterReceiver(sReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sReceiver = null;
        }
    }

    /**
     * 当前是否有可用网络. Without a context to ask, the network is taken as present.
     */
    public static boolean getNetworkConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or one that is not connected, counts as disconnected.
            return info != null && info.isConnected();
        } catch (Exception e) {
            L.e(TAG, "getNetworkConnected " + e);
            // Any failure while asking reports connected, so an error never reads as a network
            // loss.
            return true;
        }
    }

    private static void notifyObservers(boolean connected) {
        List<NetworkChangeObserver> observers;
        synchronized (PhoneNetworkStatusManager.class) {
            // The list is copied under the lock and the observers are called outside it, so an
            // observer can attach or detach from networkChange without changing the list being
            // iterated.
            observers = new ArrayList<>(sObservers);
        }
        for (NetworkChangeObserver observer : observers) {
            observer.networkChange(connected);
        }
    }
}
