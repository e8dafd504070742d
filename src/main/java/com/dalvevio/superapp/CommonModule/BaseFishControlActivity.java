package com.dalvevio.superapp.CommonModule;

import android.os.Bundle;

import com.dalvevio.data.model.OgeFeedFishModel;

/**
 * 喂食机控制画面的基类：BaseControlActivity 的设备作为喂食机
 */
public abstract class BaseFishControlActivity extends BaseControlActivity {
    /**
     * The device of this screen as a feeder; the same object as mCommonDevice.
     */
    protected OgeFeedFishModel mFishDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For any other device mFishDevice stays null, and subclasses must check it;
        // FishControlActivity then finishes.
        if (mCommonDevice instanceof OgeFeedFishModel) {
            mFishDevice = (OgeFeedFishModel) mCommonDevice;
        }
    }
}
