/*
 * Picker from 1 to 10; without labels the picker shows the numbers themselves.
 */
package com.dalvevio.superapp.ControlModule.feeder;

import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.superapp.R;

/**
 * 每日最多喂食次数（参数 PARAM_MAX_FEED_TIMES，1 至 10 次）
 */
public class FishFeedTimesSettingActivity extends FishParamActivity {

    @Override
    protected int getTitleResId() {
        return R.string.max_feed_times;
    }

    @Override
    protected int getParamKey() {
        return OgeFeedFishModel.PARAM_MAX_FEED_TIMES;
    }

    @Override
    protected int getMinValue() {
        return 1;
    }

    @Override
    protected int getMaxValue() {
        return 10;
    }
}
