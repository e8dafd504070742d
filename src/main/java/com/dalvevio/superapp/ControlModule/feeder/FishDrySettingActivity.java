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
 * 烘干设置：喂食机的名称与开关状态
 */
public class FishDrySettingActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_plain);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        navBar.setText(R.string.dry_setting_title);
        OgeCommonDeviceModel device = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (device == null) {
            finish();
            return;
        }
        OgeCommonDeviceModel known = SeeTimeSmartSDK.getInstance().findDeviceModel(device.getDeviceID());
        OgeFeedFishModel feeder = (OgeFeedFishModel) (known != null ? known : device);
        ((TextView) findViewById(R.id.tv_content)).setText(feeder.getDeviceName() + ": " + getString(feeder.isSwitchState() ? R.string.fish_on_state : R.string.fish_off_state));
    }
}
