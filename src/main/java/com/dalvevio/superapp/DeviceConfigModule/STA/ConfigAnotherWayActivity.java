/*
 * Shows the name of the device's own access point and the phone's current SSID, then waits until
 * APHelper.isApState() reports true before moving on to AP-mode configuration. onCreate registers
 * a connectivity receiver, reads the config model and only-AP flag from the intent, and fills the
 * prompts from the device type's descriptions. Both onResume and the receiver check the AP state,
 * and the first check that passes calls gotoWifiEnterActivity. That method starts
 * WifiSSIDEnterActivity in only-AP mode, otherwise it posts a config-type change event, and then
 * it finishes. mConnectDeviceWifiSuccess makes sure the hand-off runs once, and the receiver is
 * unregistered in onDestroy.
 */
package com.dalvevio.superapp.DeviceConfigModule.STA;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.APHelper;
import com.dalvevio.uilib.NavigationBar;

import org.simple.eventbus.EventBus;

public class ConfigAnotherWayActivity extends BaseConfigActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_desp1)
    TextView mTvDesp1;
    @Bind(R.id.tv_ap_name)
    TextView mTvApName;
    @Bind(R.id.tv_current_ssid)
    TextView mTvCurrentSsid;
    @Bind(R.id.btn_goto_connect_wifi)
    Button mBtnGotoConnectWifi;
    @Bind(R.id.tv_jinggao)
    TextView mTvJinggao;
    @Bind(R.id.tv_desp2)
    TextView mTvDesp2;
    /**
     * Read from the intent and forwarded as an EVENT_WIFI_SSID post, but only when it carries a
     * non-empty SSID.
     */
    private ConfigModel mConfigModel;
    /**
     * Decides whether initViews shows the second description, and whether gotoWifiEnterActivity
     * opens a new screen or only posts an event.
     */
    private boolean mOnlyAp;
    /**
     * Intent extra key that ConfigApConfirmActivity also uses to pass this flag along.
     */
    public static final String ONLY_AP = "onlyAp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_config_another_way);
        ButterKnife.bind(this);
        // Registered in onCreate so it pairs with the unregister in onDestroy; it must run before
        // any connectivity change can reach a receiver that has not been created.
        registerReceiver();
        mConfigModel = (ConfigModel) getIntent().getSerializableExtra("ConfigModel");
        mOnlyAp = getIntent().getBooleanExtra(ONLY_AP, false);
        initViews();
    }

    private void initViews() {
        setNavBarBackListener(mNavBar);
        mNavBar.setRightVisibility(View.GONE);
        try {

            // The type's AP prefix plus a fixed "_xxxx" suffix, so a prefix "ABC" shows as
            // "ABC_xxxx". Any exception from the description lookup is caught, and the views keep
            // their layout defaults.
            String apName = mDeviceType.getDespBeanFromMultilingualDescribes().getAPPrefix() + "_xxxx";
            mTvApName.setText(apName);
            mTvDesp1.setText(String.format(getString(R.string.tobe_connect_ssid), apName));
            if (mOnlyAp) {
                mTvDesp2.setVisibility(View.VISIBLE);
                mTvDesp2.setText(mDeviceType.getDespBeanFromMultilingualDescribes().getAPConfigDesp2());
            } else {
                mTvDesp2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTvCurrentSsid.setText(String.format(getString(R.string.current_ssid), currentSSID()));
        // The screen is resumed when the user returns from the connect step. If the phone is on
        // the AP and no hand-off has happened, it proceeds. If it is not on the AP but the user
        // already tapped connect, it shows the warning and relabels the button as reconnect.
        if (APHelper.isApState() && !mConnectDeviceWifiSuccess) {
            gotoWifiEnterActivity();
        } else if (!APHelper.isApState() && clickConnectBtn) {
            mTvJinggao.setVisibility(View.VISIBLE);
            mBtnGotoConnectWifi.setText(R.string.reconnect_wifi);
        }
    }

    /**
     * Written only by gotoWifiEnterActivity and read both in onResume and in the receiver, so once
     * it is true neither path triggers a second hand-off.
     */
    private volatile boolean mConnectDeviceWifiSuccess = false;

    private void gotoWifiEnterActivity() {
        // Set before anything else, so a broadcast or resume that arrives while this method runs
        // sees the hand-off as done.
        mConnectDeviceWifiSuccess = true;

        if (mOnlyAp) {
            Intent intent = new Intent(activity, WifiSSIDEnterActivity.class);
            intent.putExtra("VirtualDeviceType", mDeviceType);
            try {
                // Builds a fresh ConfigModel from the type value instead of forwarding
                // mConfigModel; if the constructor throws, the extra is left out.
                intent.putExtra("ConfigModel", new ConfigModel(mDeviceType.getDevTypeValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("configType", CONFIG_TYPE_AP);
            intent.putExtra(ONLY_AP, true);
            startActivity(intent);
        } else {
            // ConfigApConfirmActivity subscribes to this tag and finishes when it receives it.
            EventBus.getDefault().post(Integer.valueOf(CONFIG_TYPE_AP), "EVENT_CHANGE_CONFIG_TYPE");
        }
        if (mConfigModel != null && !TextUtils.isEmpty(mConfigModel.getSsid())) {
            EventBus.getDefault().post(mConfigModel, "EVENT_WIFI_SSID");
        }
        finish();
    }

    /**
     * Becomes true only after a tap, so onResume shows the warning only once the user has tried to
     * connect.
     */
    boolean clickConnectBtn = false;

    @OnClick(R.id.btn_goto_connect_wifi)
    public void onViewClicked() {
        clickConnectBtn = true;
        gotoWifiConnectActivity();
    }

    private ConnectionChangeReceiver myReceiver;

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // If getNetworkInfo returns null, the NullPointerException falls into the catch
                // below and the broadcast is ignored.
                if (wifiNetInfo.isConnected()) {
                    mTvCurrentSsid.setText(String.format(getString(R.string.current_ssid), currentSSID()));
                    // Besides the AP check, a broadcast hands off only while mVisiable is true and
                    // no hand-off has happened yet.
                    if (APHelper.isApState() && mVisiable && !mConnectDeviceWifiSuccess) {
                        gotoWifiEnterActivity();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
