package com.dalvevio.superapp.ControlModule.feeder;

import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.superapp.R;

/**
 * 喂食定时列表：喂食机没有可读的定时时显示空列表提示
 */
public class FishTimingListActivity extends FishPlainActivity {

    @Override
    protected int getTitleResId() {
        return R.string.setting_feed;
    }

    @Override
    protected String getContent(OgeFeedFishModel feeder) {
        return getString(R.string.fish_no_timing, feeder.getDeviceName());
    }
}
