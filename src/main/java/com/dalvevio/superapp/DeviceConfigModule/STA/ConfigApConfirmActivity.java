/*
 * Shows the AP-mode guide text and image for the device type. The start button opens
 * ConfigAnotherWayActivity and passes on the device type, config model and only-AP flag unchanged.
 * The activity is registered with EventBus from onCreate to onDestroy. In that time any
 * EVENT_CHANGE_CONFIG_TYPE post closes it, and ConfigAnotherWayActivity sends that post when not
 * in only-AP mode.
 */
package com.dalvevio.superapp.DeviceConfigModule.STA;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ConfigApConfirmActivity extends BaseConfigActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_ap_confirm_guide)
    TextView mTvApConfirmGuide;
    @Bind(R.id.rl_device_recovery)
    RelativeLayout mRlDeviceRecovery;
    @Bind(R.id.btn_start_config)
    Button mBtnStartConfig;
    @Bind(R.id.iv_device_recovery)
    ImageView mIvDeviceRecovery;
    /**
     * Received from the intent and only forwarded to the next screen.
     */
    ConfigModel mConfigModel;
    /**
     * Defaults to false when the extra is absent, for example when ConfigFailedActivity opens this
     * screen.
     */
    private boolean mOnlyAp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_config_ap_confirm);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        mConfigModel = (ConfigModel) getIntent().getSerializableExtra("ConfigModel");
        mOnlyAp = getIntent().getBooleanExtra(ConfigAnotherWayActivity.ONLY_AP, false);
        initViews();
    }

    private void initViews() {
        setNavBarBackListener(mNavBar);
        try {
            mTvApConfirmGuide.setText(mDeviceType.getDespBeanFromMultilingualDescribes().getAPConfigDesp());
            // Shares the try block with the text, so an exception from the description lookup also
            // skips loading the image.
            Glide.with(this).load(mDeviceType.getAPConfigResource()).into(mIvDeviceRecovery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_start_config)
    public void onViewClicked() {
        Intent intent = new Intent(activity, ConfigAnotherWayActivity.class);
        intent.putExtra("VirtualDeviceType", mDeviceType);
        intent.putExtra("ConfigModel", mConfigModel);
        intent.putExtra(ConfigAnotherWayActivity.ONLY_AP, mOnlyAp);
        startActivity(intent);
    }

    /**
     * The posted type value is ignored; every post with this tag closes the screen.
     */
    @Subscriber(tag = "EVENT_CHANGE_CONFIG_TYPE")
    public void changeType(int type) {
        finish();
    }
}
