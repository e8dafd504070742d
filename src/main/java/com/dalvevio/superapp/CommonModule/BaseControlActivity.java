/*
 * Base screen for controlling one device. It reads the device model passed in the launching intent
 * and swaps it for the SDK's registered instance of that device. For a real (non-virtual) device
 * it binds DeviceTcpConnectService and passes the bound service to subclasses through
 * ServiceBindCallback. It also listens to SDK device-state events while it lives, sends online and
 * offline changes for its own device to the noticeOnLine and noticeOffLine hooks, and closes
 * itself when that device is deleted. Subclasses launch child screens with startActivityByParams
 * so they open on the same device.
 */
package com.dalvevio.superapp.CommonModule;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.api.listener.OgeDeviceStateChangeListener;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.service.DeviceTcpConnectService;
import com.dalvevio.task.TimezonSyncTask;

/**
 * 设备控制画面
 */
public abstract class BaseControlActivity extends BaseCompatActivity implements OgeDeviceStateChangeListener {
    private static final String TAG = "BaseControlActivity";
    /**
     * Device this screen controls; for a real device it is the SDK's own instance looked up by ID,
     * not the deserialized copy from the intent.
     */
    protected OgeCommonDeviceModel mCommonDevice;
    protected DeviceTcpConnectService mDeviceTcpConnectService;
    protected ServiceBindCallback mServiceBindCallback;
    /**
     * True only when bindService accepted the binding, so onDestroy unbinds only what was bound.
     */
    private boolean mServiceBound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchLanguage();
        mCommonDevice = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        // The listener is registered before the null checks, so the early finish paths still reach
        // onDestroy, which removes it.
        SeeTimeSmartSDK.getInstance().addOgeDeviceStateChangeListener(this);

        if (mCommonDevice == null) {
            finish();
            return;
        }
        if (!mCommonDevice.isVirtualDevice()) {
            // Replaces the intent's copy with the model the SDK holds for that ID; if the SDK has
            // no such device the screen closes.
            mCommonDevice = SeeTimeSmartSDK.getInstance().findDeviceModel(mCommonDevice.getDeviceID());
            if (mCommonDevice == null) {
                finish();
                return;
            }

            if (!mCommonDevice.isVirtualDevice()) {
                // Virtual devices never bind the service, so mDeviceTcpConnectService stays null
                // for them and subclasses must check it before use.
                bindTcpServer();
            }

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCommonDevice == null) {
            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            SeeTimeSmartSDK.getInstance().removeOgeDeviceStateChangeListener(this);
            if (mServiceBound) {
                // Unbinding a connection that was never bound throws, hence the mServiceBound
                // guard inside the catch.
                unbindService(mServerConnection);
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindTcpServer() {
        Intent service = new Intent(BaseControlActivity.this, DeviceTcpConnectService.class);
        service.putExtra("OgeCommonDeviceModel", mCommonDevice);
        // The service gets the device under the same extra key that onCreate reads;
        // BIND_AUTO_CREATE creates the service if it is not running.
        mServiceBound = bindService(service, mServerConnection, BIND_AUTO_CREATE);
    }

    protected ServiceConnection mServerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes the service's own local binder, so this works only while the
            // service runs in the same process.
            DeviceTcpConnectService.DeviceTcpBinder binder = (DeviceTcpConnectService.DeviceTcpBinder) iBinder;
            mDeviceTcpConnectService = binder.getService();
            // Connection callbacks arrive on the main thread after onCreate has returned, so a
            // callback a subclass sets after super.onCreate is still seen here.
            if (mServiceBindCallback != null) {
                mServiceBindCallback.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mDeviceTcpConnectService = null;
            if (mServiceBindCallback != null) {
                mServiceBindCallback.onServiceDisconnected();
            }
        }
    };


    protected void startActivityByParams(Class clazz) {
        Intent intent = new Intent(this, clazz);
        // Uses the key onCreate reads, so a target screen deriving from this class opens on the
        // same device.
        intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
        startActivity(intent);
    }

    /**
     * Empty hooks for subclasses, called from didReceiveDeviceOnLineStateChange after the progress
     * layer is closed.
     */
    protected void noticeOnLine() {

    }

    protected void noticeOffLine() {

    }


    @Override
    public void didReceiveDeviceWorkStateChange(OgeCommonDeviceModel commonDeviceModel) {

    }


    @Override
    public void didReceiveDeviceOnLineStateChange(OgeCommonDeviceModel deviceModel, boolean online) {
        // Events for other devices are ignored by comparing device IDs; either state then closes
        // the progress layer before its hook runs.
        if (mCommonDevice == null || deviceModel.getDeviceID() != mCommonDevice.getDeviceID()) {
            return;
        }
        if (online) {
            closeProgressLayer();
            noticeOnLine();
        } else {
            closeProgressLayer();
            noticeOffLine();
        }
    }

    @Override
    public void didReceiverDeviceDeleted(OgeCommonDeviceModel deviceModel) {
        // Finishes when the deleted device equals this one, and also when either model is null.
        if (deviceModel == null || mCommonDevice == null || deviceModel.equals(mCommonDevice)) {
            finish();
        }
    }

    @Override
    public void didReceiverDeviceNameChanged(String name) {
        mCommonDevice.setDeviceName(name);
    }

    protected void checkTimezone() {
        // The timezone check runs on a new thread, off the UI thread; any exception is only
        // printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    TimezonSyncTask syncTask = new TimezonSyncTask();
                    syncTask.checkTimezone(mCommonDevice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    protected void clearReceiversTimes() {
        try {
            // Resets the service's timeout counter to zero and its last-receive time to now; any
            // exception, such as one from a service not yet bound, is swallowed.
            mDeviceTcpConnectService.setTimeoutTimes(0);
            mDeviceTcpConnectService.setLastTimeReceiveDate(System.currentTimeMillis());
        } catch (Exception e) {
        }
    }

    protected interface ServiceBindCallback {
        void onServiceConnected();

        void onServiceDisconnected();
    }

}
