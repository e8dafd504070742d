/*
 * Failure screen with two ways out. Retry just finishes and returns to the previous screen. "Other
 * way" opens ConfigApConfirmActivity with the device type and the config model received from the
 * intent.
 */
package com.dalvevio.superapp.DeviceConfigModule.STA;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

public class ConfigFailedActivity extends BaseConfigActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_fail_5)
    TextView mTvFail5;
    @Bind(R.id.btn_retry)
    Button mBtnRetry;
    @Bind(R.id.tv_use_other_way)
    Button mTvUseOtherWay;
    /**
     * Kept only so it can be forwarded to ConfigApConfirmActivity.
     */
    ConfigModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_config_sta_failed);
        ButterKnife.bind(this);
        model = (ConfigModel) getIntent().getSerializableExtra("ConfigModel");
        initViews();
    }

    private void initViews() {
        setNavBarBackListener(mNavBar);
        mNavBar.setRightVisibility(View.GONE);
    }

    @OnClick(R.id.btn_retry)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * No only-AP extra is added, so the following screens read false and take the event-posting
     * path in ConfigAnotherWayActivity.
     */
    @OnClick(R.id.tv_use_other_way)
    public void onViewClicked() {
        Intent intent = new Intent(activity, ConfigApConfirmActivity.class);
        intent.putExtra("VirtualDeviceType", mDeviceType);
        intent.putExtra("ConfigModel", model);
        finish();
        startActivity(intent);

    }
}
