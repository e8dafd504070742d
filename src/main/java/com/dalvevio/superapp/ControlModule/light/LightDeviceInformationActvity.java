package com.dalvevio.superapp.ControlModule.light;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * 设备信息：名称、ID、MAC、IP和固件版本
 */
public class LightDeviceInformationActvity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_device_information);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
        OgeCommonDeviceModel device = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (device == null) {
            finish();
            return;
        }
        String info = getString(R.string.DeviceName) + ": " + device.getDeviceName() + "\n"
                + getString(R.string.device_id) + ": " + device.getDeviceID() + "\n"
                + getString(R.string.device_mac) + ": " + device.getDeviceMAC() + "\n"
                + getString(R.string.device_ip) + ": " + device.getDeviceIp() + "\n"
                + getString(R.string.firmware_version) + ": " + device.getFirmwareVersion();
        ((TextView) findViewById(R.id.tv_device_info)).setText(info);
    }
}
