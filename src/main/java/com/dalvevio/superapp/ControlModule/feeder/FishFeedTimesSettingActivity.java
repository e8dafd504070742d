package com.dalvevio.superapp.ControlModule.feeder;

import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.superapp.R;

/**
 * 每日最多喂食次数（设备工作状态中的值）
 */
public class FishFeedTimesSettingActivity extends FishPlainActivity {

    @Override
    protected int getTitleResId() {
        return R.string.max_feed_times;
    }

    @Override
    protected String getContent(OgeFeedFishModel feeder) {
        return getString(R.string.fish_max_feed_times_format, feeder.getMaxFeedTimes());
    }
}
