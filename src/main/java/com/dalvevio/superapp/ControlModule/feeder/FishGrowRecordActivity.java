/*
 * Shows today's feed count against the daily limit of a feeder and, on opening, asks the feeder
 * for its state so the text is current.
 */
package com.dalvevio.superapp.ControlModule.feeder;

import android.os.Bundle;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.superapp.R;

import java.util.Map;

/**
 * 喂养记录：今日已喂次数和每日上限，打开时向喂食机查询其状态（0x0301）
 */
public class FishGrowRecordActivity extends FishPlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a feeder no query is sent.
        if (mFeeder == null) {
            return;
        }
        // A device on the LAN is asked directly; in any other state the request is not local and
        // is marked as needing an asynchronous answer.
        boolean local = mFeeder.getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE;
        SeeTimeSmartSDK.sendRequest(new RequestBuilder().device(mFeeder).requestBody(mFeeder.getQueryCMD3_0())
                .local(local).needAsyncResponse(!local).callback(new DefaultResponseCallback() {
                    @Override
                    public void success(IRequest request, IResponse response) {
                        // The answer's "status" bytes go into the model first, so showContent
                        // draws the new counts through getContent.
                        mFeeder.parseWorkStatus((byte[]) ((Map<String, Object>) response.getResult()).get("status"));
                        showContent();
                    }
                }).build());
    }

    @Override
    protected int getTitleResId() {
        return R.string.setting_record;
    }

    @Override
    protected String getContent(OgeFeedFishModel feeder) {
        // E.g. 2 feeds so far with a limit of 5 gives the text for 2 and 5.
        return getString(R.string.fish_feed_record_format, feeder.getFeedTimes(), feeder.getMaxFeedTimes());
    }
}
