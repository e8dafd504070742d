/*
 * Menu with two entries. Alarms opens the light control screen at its timing page, and time zone
 * opens ClockTimezoneSettingActivity. Either way, the device extra this screen received is passed
 * on under the same key.
 */
package com.dalvevio.superapp.ControlModule.light.clock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.ControlModule.light.LightControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * 闹钟灯设置：闹钟（灯的定时页）和时区。闹钟灯的时区不在设备设置页里，而在这里。
 */
public class ClockSettingActivity extends BaseCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_setting);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
        findViewById(R.id.tv_clock_alarms).setOnClickListener(this);
        findViewById(R.id.tv_clock_timezone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_clock_alarms:
                intent = new Intent(this, LightControlActivity.class);
                // 2: 定时页
                intent.putExtra("focus", 2);
                break;
            case R.id.tv_clock_timezone:
                intent = new Intent(this, ClockTimezoneSettingActivity.class);
                break;
            default:
                // Any other view id returns without starting anything, so intent is never used
                // unset.
                return;
        }
        // The timezone screen closes itself when this extra is missing.
        intent.putExtra("OgeCommonDeviceModel", getIntent().getSerializableExtra("OgeCommonDeviceModel"));
        startActivity(intent);
    }
}
