package com.dalvevio.superapp.ControlModule.feeder;

import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.superapp.R;

/**
 * 烘干设置：喂食机的名称与开关状态
 */
public class FishDrySettingActivity extends FishPlainActivity {

    @Override
    protected int getTitleResId() {
        return R.string.dry_setting_title;
    }

    @Override
    protected String getContent(OgeFeedFishModel feeder) {
        return feeder.getDeviceName() + ": " + getString(feeder.isSwitchState() ? R.string.fish_on_state : R.string.fish_off_state);
    }
}
