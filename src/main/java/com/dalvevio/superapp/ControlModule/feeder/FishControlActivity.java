/*
 * Control screen of a feeder: the title shows its name and one text line its switch, gear and
 * today's feed count against the daily limit. refresh() redraws both from mFishDevice, and it is
 * reached three ways. These are the state query answers registered in initBindCallBack, work state
 * reports for this device, and name change reports. The offline notice follows the model's state
 * at start and is then switched by noticeOnLine and noticeOffLine.
 */
package com.dalvevio.superapp.ControlModule.feeder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.service.DeviceTcpConnectService;
import com.dalvevio.superapp.CommonModule.BaseFishControlActivity;
import com.dalvevio.superapp.ControlModule.settings.DeviceSettingActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import java.util.Map;

/**
 * 喂食机控制画面：名称、开关、档位和今日喂食次数；右上角进入设备设置，下方进入关于设备
 */
public class FishControlActivity extends BaseFishControlActivity {
    private NavigationBar mNavBar;
    private TextView mTvState;
    private TextView mTvOffline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mFishDevice is only set when the device is an OgeFeedFishModel, so any other device
        // closes the screen before a view is touched.
        if (mFishDevice == null) {
            finish();
            return;
        }
        initBindCallBack();
        setContentView(R.layout.activity_fish_control);
        mNavBar = (NavigationBar) findViewById(R.id.nav_bar);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvOffline = (TextView) findViewById(R.id.tv_offline);
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByParams(DeviceSettingActivity.class);
            }
        });
        findViewById(R.id.btn_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByParams(FishAboutDeviceActivity.class);
            }
        });
        // The first fill uses the model as it stands, before any query has been answered.
        refresh();
        // Only the starting state is checked here; later changes arrive through noticeOnLine and
        // noticeOffLine.
        if (mFishDevice.getOnLineState() == OgeCommonDeviceModel.OFF_LINE) {
            noticeOffLine();
        }
    }

    /**
     * Once the link service is bound: the time zone check, and each answer of its state queries
     * goes into the model and onto the screen.
     */
    private void initBindCallBack() {
        mServiceBindCallback = new ServiceBindCallback() {
            @Override
            public void onServiceConnected() {
                checkTimezone();
                // Each state answer is applied to this screen's feeder model and redrawn.
                mDeviceTcpConnectService.addQuerySuccessCallback(new DeviceTcpConnectService.IQuerySuccessCallback<Map<String, Object>>() {
                    @Override
                    public void success(Map<String, Object> result) {
                        // A result whose entries have other types makes a cast throw; the catch
                        // drops that answer and the screen keeps its last state.
                        try {
                            mFishDevice.setDeviceName((String) result.get("device_name"));
                            mFishDevice.parseWorkStatus((byte[]) result.get("status"));
                            // The model is updated and stored before refresh reads from it, and
                            // clearReceiversTimes runs only once the answer was applied.
                            mFishDevice.update();
                            refresh();
                            clearReceiversTimes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected() {
            }
        };
    }

    private void refresh() {
        mNavBar.setText(mFishDevice.getDeviceName());
        // The format takes four values, e.g. switch on, gear 3, fed 2 of at most 5 times today.
        mTvState.setText(getString(R.string.fish_state_format,
                getString(mFishDevice.isSwitchState() ? R.string.fish_on_state : R.string.fish_off_state),
                mFishDevice.getGear(), mFishDevice.getFeedTimes(), mFishDevice.getMaxFeedTimes()));
    }

    @Override
    protected void noticeOnLine() {
        mTvOffline.setVisibility(View.GONE);
    }

    @Override
    protected void noticeOffLine() {
        mTvOffline.setVisibility(View.VISIBLE);
    }

    @Override
    public void didReceiveDeviceWorkStateChange(OgeCommonDeviceModel commonDeviceModel) {
        // Reports for any other device are ignored.
        if (commonDeviceModel != null && commonDeviceModel.getDeviceID() == mFishDevice.getDeviceID()) {
            refresh();
        }
    }

    @Override
    public void didReceiverDeviceNameChanged(String name) {
        super.didReceiverDeviceNameChanged(name);
        // The name is read again from the model after the base class has handled the report.
        refresh();
    }
}
