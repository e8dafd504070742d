/*
 * Picker from 1 to 5; without labels the picker shows the gear numbers themselves.
 */
package com.dalvevio.superapp.ControlModule.feeder;

import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.superapp.R;

/**
 * 喂食档位：每次的喂食量（参数 PARAM_GEAR，1 至 5 档）
 */
public class FishGearSettingActivity extends FishParamActivity {

    @Override
    protected int getTitleResId() {
        return R.string.setting_gear;
    }

    @Override
    protected int getParamKey() {
        return OgeFeedFishModel.PARAM_GEAR;
    }

    @Override
    protected int getMinValue() {
        return 1;
    }

    @Override
    protected int getMaxValue() {
        return 5;
    }
}
