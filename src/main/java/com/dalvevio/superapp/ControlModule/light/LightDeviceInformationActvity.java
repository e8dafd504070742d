package com.dalvevio.superapp.ControlModule.light;

import com.dalvevio.superapp.ControlModule.settings.DeviceInformationActivity;

/**
 * 设备信息：名称、ID、MAC、IP和固件版本
 */
public class LightDeviceInformationActvity extends DeviceInformationActivity {
}
