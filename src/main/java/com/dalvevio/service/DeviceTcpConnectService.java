package com.dalvevio.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.udp.TCPCenter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bound by a device control screen: keeps the TCP link to its device while the device is on the
 * LAN and asks it for its state (0x0301) at a fixed interval. Each answer goes to the query
 * callbacks; after MAX_TIMEOUT_TIMES unanswered queries in a row the device is marked off line.
 */
public class DeviceTcpConnectService extends Service {
    private static final String TAG = "DeviceTcpConnectService";
    /**
     * Unanswered queries in a row after which the device counts as off line.
     */
    private static final int MAX_TIMEOUT_TIMES = 3;
    /**
     * Milliseconds between two state queries.
     */
    private static final long QUERY_INTERVAL = 6000;
    private final DeviceTcpBinder mBinder = new DeviceTcpBinder();
    /**
     * Copy-on-write, so the answer loop in query() can run while a screen adds a callback or
     * onUnbind clears the list.
     */
    private final List<IQuerySuccessCallback<Map<String, Object>>> mQueryCallbacks = new CopyOnWriteArrayList<>();
    private Handler mHandler;
    private OgeCommonDeviceModel mDevice;
    /**
     * Volatile: screens set these through the setters and the request callbacks write them, while
     * the query task reads them on the main thread.
     */
    private volatile int timeoutTimes = 0;
    private volatile long lastTimeReceiveDate = 0;
    private volatile boolean querying = false;

    public interface IQuerySuccessCallback<T> {
        void success(T result);
    }

    public class DeviceTcpBinder extends Binder {
        public DeviceTcpConnectService getService() {
            return DeviceTcpConnectService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        OgeCommonDeviceModel device = (OgeCommonDeviceModel) intent.getSerializableExtra("OgeCommonDeviceModel");
        // Without a device extra the binder is still returned, but no query loop starts.
        if (device != null) {
            // The SDK's model is the one the screens and reports update.
            OgeCommonDeviceModel known = SeeTimeSmartSDK.getInstance().findDeviceModel(device.getDeviceID());
            mDevice = known != null ? known : device;
            startQuery();
        }
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopQuery();
        mQueryCallbacks.clear();
        return false;
    }

    @Override
    public void onDestroy() {
        stopQuery();
        super.onDestroy();
    }

    public void addQuerySuccessCallback(IQuerySuccessCallback<Map<String, Object>> callback) {
        if (callback != null && !mQueryCallbacks.contains(callback)) {
            mQueryCallbacks.add(callback);
        }
    }

    /**
     * Number of unanswered queries in a row; a screen that heard from the device sets it to 0.
     */
    public void setTimeoutTimes(int timeoutTimes) {
        this.timeoutTimes = timeoutTimes;
    }

    /**
     * When the device was last heard from; no query is sent within QUERY_INTERVAL of it.
     */
    public void setLastTimeReceiveDate(long lastTimeReceiveDate) {
        this.lastTimeReceiveDate = lastTimeReceiveDate;
    }

    /**
     * Stops the queries, drops the device's TCP link and tells the screens it is off line.
     */
    public void markDeviceOffLine() {
        // Stopped first, so a timeout arriving later fails the querying check and cannot mark the
        // device a second time.
        stopQuery();
        if (mDevice == null) {
            return;
        }
        L.w(TAG, "markDeviceOffLine did=" + mDevice.getDeviceID());
        mDevice.setOnLineState(OgeCommonDeviceModel.OFF_LINE);
        TCPCenter.getInstance().removeConnection(mDevice.getDeviceID());
        SeeTimeSmartSDK.getInstance().notifyDeviceOnLineStateChange(mDevice, false);
        SeeTimeSmartSDK.getInstance().notifyDeviceListChange();
    }

    private void startQuery() {
        querying = true;
        timeoutTimes = 0;
        // Removed before posting, so a second bind does not leave two query loops running.
        mHandler.removeCallbacks(mQueryTask);
        mHandler.post(mQueryTask);
    }

    private void stopQuery() {
        querying = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mQueryTask);
        }
    }

    private final Runnable mQueryTask = new Runnable() {
        @Override
        public void run() {
            if (!querying) {
                return;
            }
            // Only a device on the LAN is asked directly; a remote one is kept up by the server.
            if (mDevice != null && mDevice.getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE
                    && System.currentTimeMillis() - lastTimeReceiveDate >= QUERY_INTERVAL) {
                query();
            }
            // Rescheduled even when no query went out, so a device that returns to the LAN is
            // asked again without a new bind.
            mHandler.postDelayed(this, QUERY_INTERVAL);
        }
    };

    private void query() {
        // Captured, so the callbacks log and mark the device this query went to.
        final OgeCommonDeviceModel device = mDevice;
        byte[] cmd = device.getQueryCMD3_0();
        DefaultResponseCallback callback = new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // Any answer resets the count: timeout, timeout, answer, timeout leaves it at 1,
                // not 3.
                timeoutTimes = 0;
                lastTimeReceiveDate = System.currentTimeMillis();
                Map<String, Object> result = (Map<String, Object>) response.getResult();
                // An answer without a result still counts as heard; only the screens are skipped.
                if (result == null) {
                    return;
                }
                for (IQuerySuccessCallback<Map<String, Object>> callback : mQueryCallbacks) {
                    callback.success(result);
                }
            }

            @Override
            public void timeout(IRequest request) {
                timeoutTimes++;
                L.w(TAG, "query timeout did=" + device.getDeviceID() + " times=" + timeoutTimes);
                // The querying check keeps late timeouts from marking the device again after
                // stopQuery.
                if (timeoutTimes >= MAX_TIMEOUT_TIMES && querying) {
                    markDeviceOffLine();
                }
            }
        };
        // local(true): goes over the device's LAN link through TCPCenter, not through the server.
        Request request = new RequestBuilder().local(true).device(device)
                .requestBody(cmd).callback(callback).build();
        TCPCenter.getInstance().send(device, request);
    }
}
