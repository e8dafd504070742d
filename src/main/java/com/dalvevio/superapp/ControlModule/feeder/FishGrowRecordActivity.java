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
 * 喂养记录：今日已喂次数和每日上限
 */
public class FishGrowRecordActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_plain);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        navBar.setText(R.string.setting_record);
        OgeCommonDeviceModel device = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (device == null) {
            finish();
            return;
        }
        OgeCommonDeviceModel known = SeeTimeSmartSDK.getInstance().findDeviceModel(device.getDeviceID());
        OgeFeedFishModel feeder = (OgeFeedFishModel) (known != null ? known : device);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.fish_feed_record_format, feeder.getFeedTimes(), feeder.getMaxFeedTimes()));
    }
}
