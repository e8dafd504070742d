package com.dalvevio.superapp.DeviceConfigModule.STA;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Asks for the router (SSID and password) the device is to join. In the station way the SSID of
 * the phone's Wi-Fi is filled in and the reset guide follows; in the hotspot way (the phone is on
 * the device's own Wi-Fi) setup starts at once.
 */
public class WifiSSIDEnterActivity extends BaseConfigActivity {
    private NavigationBar mNavBar;
    private EditText mEtSsid;
    private EditText mEtPassword;
    private ConfigModel mConfigModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_wifi_ssid_enter);
        mNavBar = (NavigationBar) findViewById(R.id.nav_bar);
        mEtSsid = (EditText) findViewById(R.id.et_ssid);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        Button next = (Button) findViewById(R.id.btn_next);
        setNavBarBackListener(mNavBar);
        mNavBar.setRightVisibility(View.GONE);
        // Subscribed for the whole screen: the hotspot screens opened from the failure screen
        // switch this one to the hotspot way and hand back what was entered.
        EventBus.getDefault().register(this);

        // A model from the previous screen is kept, with any SSID already entered. Without one, a
        // new model takes the virtual device type, or 0 when there is none.
        mConfigModel = (ConfigModel) getIntent().getSerializableExtra("ConfigModel");
        if (mConfigModel == null) {
            mConfigModel = new ConfigModel(mDeviceType == null ? 0 : mDeviceType.getDevTypeValue());
        }
        // An SSID already in the model wins over the phone's current Wi-Fi. Only the station way
        // fills in the phone's SSID.
        if (!TextUtils.isEmpty(mConfigModel.getSsid())) {
            showConfigModel(mConfigModel);
        } else if (configType == CONFIG_TYPE_STA) {
            mEtSsid.setText(currentSSID());
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void showConfigModel(ConfigModel model) {
        mEtSsid.setText(model.getSsid());
        mEtPassword.setText(model.getPassword());
    }

    private void onNextClicked() {
        String ssid = mEtSsid.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.show(this, R.string.config_enter_ssid);
            return;
        }
        // The Wi-Fi check applies to the station way only.
        if (configType == CONFIG_TYPE_STA && !wifiIsOpen()) {
            ToastUtils.show(this, R.string.config_open_wifi_first);
            return;
        }
        mConfigModel.setSsid(ssid);
        // The password is kept as typed, without trimming, and may be empty.
        mConfigModel.setPassword(mEtPassword.getText().toString());
        Intent intent;
        // The hotspot way goes straight to ConfigActivity; the station way first goes to the reset
        // guide.
        if (configType == CONFIG_TYPE_AP) {
            intent = new Intent(this, ConfigActivity.class);
        } else {
            intent = new Intent(this, RecoveryDeviceActivity.class);
        }
        intent.putExtra("ConfigModel", mConfigModel);
        intent.putExtra("VirtualDeviceType", mDeviceType);
        intent.putExtra("configType", configType);
        startActivity(intent);
    }

    @Subscriber(tag = "EVENT_CHANGE_CONFIG_TYPE")
    public void changeType(int type) {
        // This only changes where the next click leads; the fields already shown stay as they are.
        configType = type;
    }

    @Subscriber(tag = "EVENT_WIFI_SSID")
    public void wifiEntered(ConfigModel model) {
        // Copied into the existing model rather than replacing it, so the device type set at
        // creation is kept.
        mConfigModel.setSsid(model.getSsid());
        mConfigModel.setPassword(model.getPassword());
        showConfigModel(mConfigModel);
    }
}
