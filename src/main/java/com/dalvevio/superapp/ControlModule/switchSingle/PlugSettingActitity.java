/*
 * Settings screen for a plug. It reads a switch model from the "OgeCommonDeviceModel" intent extra
 * and passes it on to the protection and device-information screens. Its delete row asks the SDK
 * to delete the device; on success it marks the TCP connection offline, drops the device from the
 * SDK's model list, deletes the stored record by device ID, notifies the SDK of the deletion and
 * closes. The name, plug-center, share, location, back and plug-text ids listed in the click
 * binding fall through to the default case.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.ControlModule.light.LightDeviceInformationActvity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import org.simple.eventbus.EventBus;

public class PlugSettingActitity extends BaseControlActivity {


    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_plug)
    TextView mTvPlug;
    @Bind(R.id.iv_sec)
    ImageView mIvSec;
    /**
     * The model taken from the intent and forwarded to sub-screens. Deletion instead uses
     * mCommonDevice.
     */
    private OgeSwitchModel device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_plug_device_setting);
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);
        // The cast assumes the sender put an OgeSwitchModel under this key; any other serializable
        // type throws ClassCastException here.
        device = (OgeSwitchModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        setNavBarBackListener(mNavBar);

    }

    @OnClick({R.id.rl_name, R.id.rl_device_info, R.id.rl_protected, R.id.ll_plug_center, R.id.ll_share, R.id.rl_location, R.id.iv_back, R.id.rl_delete_device, R.id.tv_plug})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_name:
                gotoModifyName();
                break;
            case R.id.rl_device_info:
                gotoDeviceInfo();
                break;
            case R.id.rl_protected://进入设备保护
                gotoProtected();
                break;
            case R.id.rl_delete_device: {
                // A timeout shows a short toast and leaves the screen open.
                SeeTimeSmartSDK.deleteDevice(mCommonDevice, new DefaultResponseCallback() {
                    @Override
                    public void timeout(IRequest request) {
                        Toast.makeText(PlugSettingActitity.this.activity, R.string.op_timeout, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(IRequest request, IResponse response) {
                        // The TCP service may be null, so it is only marked offline when present.
                        if (null != mDeviceTcpConnectService)
                            mDeviceTcpConnectService.markDeviceOffLine();
                        // The device is removed from the in-memory list and the stored record
                        // before the deletion is announced, and the screen closes last.
                        SeeTimeSmartSDK.getInstance().getDeviceModels().remove(mCommonDevice);
                        OgeCommonDeviceModel.deleteByDid(mCommonDevice.getDeviceID());
                        SeeTimeSmartSDK.getInstance().notifyDeviceDeleted(mCommonDevice);
                        finish();
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    private void gotoProtected() {
        Intent intent = new Intent(this, PlugProtectedActivity.class);
        intent.putExtra("OgeCommonDeviceModel", device);
        startActivity(intent);
    }

    private void gotoDeviceInfo() {
        Intent intent = new Intent(this, LightDeviceInformationActvity.class);
        intent.putExtra("OgeCommonDeviceModel", device);
        startActivity(intent);
    }

    private void gotoModifyName() {
    }
}
