package com.dalvevio.superapp.ControlModule.feeder;

import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.superapp.R;

/**
 * 喂养记录：今日已喂次数和每日上限
 */
public class FishGrowRecordActivity extends FishPlainActivity {

    @Override
    protected int getTitleResId() {
        return R.string.setting_record;
    }

    @Override
    protected String getContent(OgeFeedFishModel feeder) {
        return getString(R.string.fish_feed_record_format, feeder.getFeedTimes(), feeder.getMaxFeedTimes());
    }
}
