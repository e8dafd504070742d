/*
 * A two-value picker for the feeder's dry switch, where the written byte is 0 or 1.
 */
package com.dalvevio.superapp.ControlModule.feeder;

import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.superapp.R;

/**
 * 烘干设置：喂食机的烘干开关（参数 PARAM_DRY，0 关 1 开）
 */
public class FishDrySettingActivity extends FishParamActivity {

    @Override
    protected int getTitleResId() {
        return R.string.dry_setting_title;
    }

    @Override
    protected int getParamKey() {
        return OgeFeedFishModel.PARAM_DRY;
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected int getMaxValue() {
        return 1;
    }

    @Override
    protected String[] getLabels() {
        // Labels follow the values from min up, so index 0 names value 0 (off).
        return new String[]{getString(R.string.fish_off_state), getString(R.string.fish_on_state)};
    }
}
