package com.dalvevio.superapp.ControlModule.feeder;

import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.superapp.R;

/**
 * 喂食档位：每次的喂食量（设备工作状态中的档位）
 */
public class FishGearSettingActivity extends FishPlainActivity {

    @Override
    protected int getTitleResId() {
        return R.string.setting_gear;
    }

    @Override
    protected String getContent(OgeFeedFishModel feeder) {
        return getString(R.string.fish_gear_format, feeder.getGear());
    }
}
