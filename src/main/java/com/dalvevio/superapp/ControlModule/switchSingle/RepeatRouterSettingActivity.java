package com.dalvevio.superapp.ControlModule.switchSingle;

import com.dalvevio.superapp.R;

/**
 * The router the repeater connects to, by its SSID: device parameter 0x601. Only reachable on the
 * LAN (the repeater screen refuses it otherwise).
 */
public class RepeatRouterSettingActivity extends RepeatSSIDSettingActivity {

    @Override
    protected int getTitleResId() {
        return R.string.repeater_router;
    }

    @Override
    protected int getParamKey() {
        // The screen and save are the parent's; only title, parameter key and model field differ.
        return 0x601;
    }

    @Override
    protected String getSsid() {
        return mCommonDevice.getRouterSsid();
    }

    @Override
    protected void setSsid(String ssid) {
        mCommonDevice.setRouterSsid(ssid);
    }
}
