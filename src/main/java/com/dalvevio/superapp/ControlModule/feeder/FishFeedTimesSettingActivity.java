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
 * 每日最多喂食次数（设备工作状态中的值）
 */
public class FishFeedTimesSettingActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_plain);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        navBar.setText(R.string.max_feed_times);
        OgeCommonDeviceModel device = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (device == null) {
            finish();
            return;
        }
        OgeCommonDeviceModel known = SeeTimeSmartSDK.getInstance().findDeviceModel(device.getDeviceID());
        OgeFeedFishModel feeder = (OgeFeedFishModel) (known != null ? known : device);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.fish_max_feed_times_format, feeder.getMaxFeedTimes()));
    }
}
