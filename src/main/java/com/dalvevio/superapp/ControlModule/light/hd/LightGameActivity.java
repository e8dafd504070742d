/*
 * Base for the light games. Subclasses call setUpGame from onCreate and stop if it returns false,
 * then call setColor to light the lamp. setColor changes the local device only after the SDK
 * reports success. onBackPressed, which the navigation bar back button also calls, reopens the
 * light control screen with that device.
 */
package com.dalvevio.superapp.ControlModule.light.hd;

import android.content.Intent;
import android.graphics.Color;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.ControlModule.light.LightControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;

/**
 * 互动游戏的共同部分：取灯设备，把灯设成一个颜色，返回时回到灯控制页的互动页。
 */
public abstract class LightGameActivity extends BaseCompatActivity {

    protected OgeLightModel device;

    /**
     * 显示布局并取出意图中的灯；没有灯时关闭页面并返回false
     */
    protected boolean setUpGame(int layoutResID) {
        setContentView(layoutResID);
        device = (OgeLightModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (device == null) {
            finish();
            return false;
        }
        // 用SDK中的设备对象，它带有当前的在线状态
        if (SeeTimeSmartSDK.getInstance().findDeviceModel(device.getDeviceID()) instanceof OgeLightModel) {
            // Reached only when the SDK returns a light; instanceof is false for null, so
            // otherwise the intent's device is kept.
            device = (OgeLightModel) SeeTimeSmartSDK.getInstance().findDeviceModel(device.getDeviceID());
        }
        ((NavigationBar) findViewById(R.id.nav_bar)).setOnNavBackListener(new NavigationBar.OnNavBackListener() {
            @Override
            public void onNavBackClick() {
                onBackPressed();
            }
        });
        return true;
    }

    protected void setColor(int color) {
        final int red = Color.red(color), green = Color.green(color), blue = Color.blue(color);
        // The request is built on a copy, so device keeps its last confirmed color if the command
        // fails or times out.
        OgeLightModel deviceOfCopy = device.copy();
        deviceOfCopy.setRGB(red, green, blue);
        deviceOfCopy.setSwitchState(true);
        // For a virtual device nothing is sent, and device is left unchanged.
        if (deviceOfCopy.isVirtualDevice()) {
            return;
        }
        SeeTimeSmartSDK.setLight(deviceOfCopy, 1, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // device takes the same values that were sent, so the device passed back in
                // onBackPressed carries the last color.
                device.setRGB(red, green, blue);
                device.setSwitchState(true);
            }

            @Override
            public void timeout(IRequest request) {
                ToastUtils.show(R.string.op_timeout);
            }
        });
    }

    /**
     * 灯控制页打开游戏时关闭了自己，所以返回时重新打开它的互动页
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LightControlActivity.class);
        intent.putExtra("OgeCommonDeviceModel", device);
        intent.putExtra("focus", 1);
        startActivity(intent);
        finish();
    }
}
