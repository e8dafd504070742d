package com.dalvevio.superapp.ControlModule.feeder;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * 喂食定时列表：喂食机没有可读的定时时显示空列表提示
 */
public class FishTimingListActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_plain);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        navBar.setText(R.string.setting_feed);
        OgeCommonDeviceModel device = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (device == null) {
            finish();
            return;
        }
        OgeCommonDeviceModel known = SeeTimeSmartSDK.getInstance().findDeviceModel(device.getDeviceID());
        OgeFeedFishModel feeder = (OgeFeedFishModel) (known != null ? known : device);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.fish_no_timing, feeder.getDeviceName()));
    }
}
