package com.dalvevio.superapp.DeviceConfigModule.STA;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.AESPaddingUtils;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.assembly.ServerDatagramFactory;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.superapp.R;
import com.dalvevio.udp.UDPManager;
import com.dalvevio.uilib.NavigationBar;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sets up the device: the first device of the chosen type heard on the LAN waiting for its router
 * (config status 0, factory state) is given the router's SSID and password (0x00A4, station work
 * mode). Once it announces itself set up, it is added to the user's devices on the server and
 * here, and the success screen follows. Nothing of that within CONFIG_TIMEOUT opens the failure
 * screen.
 */
public class ConfigActivity extends BaseConfigActivity implements UDPManager.UDPReceiverObserver {
    /**
     * How long the whole setup may take, ms.
     */
    public static final long CONFIG_TIMEOUT = 60 * 1000;
    /**
     * Work mode of a device joined to a router.
     */
    private static final int WORK_MODE_STA = 1;
    /**
     * A device in factory state has no password yet.
     */
    private static final String FACTORY_PASSWORD = "";
    private static final int USER_TYPE_ADMIN = 1;

    private TextView mTvState;
    private ConfigModel mConfigModel;
    /**
     * The device given the router; 0 until one waiting for it is heard.
     */
    private final AtomicInteger mConfigDid = new AtomicInteger();
    /**
     * Set once, so addDevice runs once while the device keeps announcing itself.
     */
    private final AtomicBoolean mAdding = new AtomicBoolean();
    /**
     * mDone is touched on the UI thread only. The first of success and failure sets it, and every
     * later step stops.
     */
    private boolean mDone;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            configFailed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_config_progress);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        mTvState = (TextView) findViewById(R.id.tv_config_state);
        setNavBarBackListener(navBar);
        navBar.setRightVisibility(View.GONE);
        mConfigModel = (ConfigModel) getIntent().getSerializableExtra("ConfigModel");
        if (mConfigModel == null) {
            finish();
            return;
        }
        mTvState.setText(R.string.config_looking_for_device);
        // The timeout counts the whole setup from this point, not each step.
        handler.postDelayed(mTimeout, CONFIG_TIMEOUT);
        // The observer is added only after mConfigModel is set, because filterDeviceType reads it.
        UDPManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UDPManager.getInstance().removeObserver(this);
        // Without this, the timeout could open the failure screen after this screen is gone.
        handler.removeCallbacks(mTimeout);
    }

    @Override
    public boolean notifyAllTime() {
        return true;
    }

    @Override
    public int filterDeviceType() {
        // 0 (type not known, e.g. started from the home screen in hotspot mode) takes any device.
        return mConfigModel.getDeviceType();
    }

    /**
     * Runs on the socket threads; the steps themselves run on the UI thread.
     */
    @Override
    public void receiver(byte[] buffer, String ip) {
        final OgeCommonDeviceModel model = parseUDPData0x0002(buffer);
        if (model == null) {
            return;
        }
        if (model.getConfigStatus() == CONFIG_STATUS_WAITING) {
            // Only the first waiting device wins the compare-and-set. Later waiting devices, or
            // the same device announcing again, post nothing.
            if (mConfigDid.compareAndSet(0, model.getDeviceID())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendRouter(model);
                    }
                });
            }
        } else if (model.getDeviceID() == mConfigDid.get() && mAdding.compareAndSet(false, true)) {
            // Only the device that was given the router moves on, and only once, because of
            // mAdding.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    addDevice(model);
                }
            });
        }
    }

    @Override
    public void localOffLine(int did) {
    }

    /**
     * Logs in to the device over the LAN with its factory password and gives it the router.
     */
    private void sendRouter(OgeCommonDeviceModel model) {
        // A step posted before a success or failure may run after it, and then does nothing.
        if (mDone) {
            return;
        }
        mTvState.setText(getString(R.string.config_sending_wifi, mConfigModel.getSsid()));
        // The relation is stored before the request, with the factory password.
        relationOf(model);
        byte[] cmd = model.writeWorkType(WORK_MODE_STA, "", mConfigModel.getSsid(), mConfigModel.getPassword());
        // Success is not handled. The next step starts when the device announces itself set up, or
        // the timeout ends the setup.
        Request request = new RequestBuilder().device(model).requestBody(cmd).callback(new DefaultResponseCallback() {
            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                configFailed();
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                configFailed();
            }
        }).local(true).needAsyncResponse(false).build();
        SeeTimeSmartSDK.sendRequest(request);
    }

    /**
     * The user's relation to the device, made (as administrator, factory password) when missing.
     */
    private OgeDeviceOfUser relationOf(OgeCommonDeviceModel model) {
        int uid = SeeTimeSmartSDK.getInstance().getUid();
        OgeDeviceOfUser relation = OgeDeviceOfUser.findByDeviceAndUid(model.getDeviceID(), uid);
        if (relation == null) {
            relation = new OgeDeviceOfUser();
            relation.setUid(uid);
            relation.setDeviceId(model.getDeviceID());
            relation.setUserType(USER_TYPE_ADMIN);
            // The password is stored encoded and read back decoded in addDevice.
            relation.setPasswrod(AESPaddingUtils.encode(FACTORY_PASSWORD));
            relation.save();
        }
        return relation;
    }

    /**
     * The device is on the router: the server learns the user has it, then it is stored here.
     */
    private void addDevice(final OgeCommonDeviceModel model) {
        if (mDone) {
            return;
        }
        mTvState.setText(R.string.config_adding_device);
        OgeDeviceOfUser relation = relationOf(model);
        byte[] cmd = ServerDatagramFactory.build0x1321(model.getDeviceID(), relation.getUserType(),
                model.getDeviceName(), model.getDeviceMainType(), model.getDeviceSubType(),
                ByteUtils.getMacBytes(model.getDeviceMAC()), relation.getPasswrodDecrypt());
        Request request = new RequestBuilder().requestBody(cmd).callback(new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                configSucceeded(model);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                configFailed();
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                configFailed();
            }
        }).local(false).needAsyncResponse(false).build();
        // This goes to the server, not over the LAN.
        SeeTimeSmartSDK.getServerService().send(request);
    }

    private void configSucceeded(OgeCommonDeviceModel model) {
        if (mDone) {
            return;
        }
        mDone = true;
        // A row left from earlier (e.g. the device heard as a shared one) is replaced.
        OgeCommonDeviceModel.deleteByDid(model.getDeviceID());
        model.save();
        SeeTimeSmartSDK sdk = SeeTimeSmartSDK.getInstance();
        // Remove then add replaces a list entry equal to this model with this instance.
        sdk.getDeviceModels().remove(model);
        sdk.getDeviceModels().add(model);
        sdk.notifyDeviceListChange();

        Intent intent = new Intent(this, ConfigSuccessActivity.class);
        intent.putExtra("OgeCommonDeviceModel", model);
        startActivity(intent);
        // Finishing keeps Back from returning to a setup that has ended.
        finish();
    }

    /**
     * Also reached from the timeout. After a success, mDone makes this do nothing.
     */
    private void configFailed() {
        if (mDone) {
            return;
        }
        mDone = true;
        Intent intent = new Intent(this, ConfigFailedActivity.class);
        intent.putExtra("ConfigModel", mConfigModel);
        intent.putExtra("VirtualDeviceType", mDeviceType);
        startActivity(intent);
        finish();
    }
}
