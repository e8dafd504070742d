/*
 * Edits one SSID parameter and writes it to the plug. Subclasses choose the title, parameter key,
 * and the model field the value is read from and stored in through the four protected hooks. The
 * model is updated only after the plug accepts the write, and the screen then closes.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.constant.AppConstant;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;

import java.io.UnsupportedEncodingException;

/**
 * The name (SSID) of the repeater's own network, device parameter 0x801. The navigation bar's
 * right button writes it to the plug.
 */
public class RepeatSSIDSettingActivity extends BaseControlActivity {

    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.et_ssid)
    EditText mEtSsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCommonDevice == null) {
            return;
        }
        setStatusBarTranslucent();
        setContentView(R.layout.activity_repeat_ssid_setting);
        ButterKnife.bind(this);
        mNavBar.setText(getString(getTitleResId()));
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        String ssid = getSsid();
        // A null SSID is shown as an empty field.
        mEtSsid.setText(ssid == null ? "" : ssid);
    }

    protected int getTitleResId() {
        return R.string.repeart_settings;
    }

    protected int getParamKey() {
        return 0x801;
    }

    protected String getSsid() {
        return mCommonDevice.getDeviceApSsid();
    }

    protected void setSsid(String ssid) {
        mCommonDevice.setDeviceApSsid(ssid);
    }

    private void save() {
        closeInputMethod(mEtSsid);
        // Surrounding spaces are dropped, so "  home " is written as "home"; a value of only
        // spaces counts as empty.
        final String ssid = mEtSsid.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.show(activity, R.string.setting_values);
            return;
        }
        byte[] value;
        try {
            // The app's default encoding is used; the platform default charset is the fallback if
            // that encoding is unsupported.
            value = ssid.getBytes(AppConstant.DEFAULT_CODE_TYPE);
        } catch (UnsupportedEncodingException e) {
            value = ssid.getBytes();
        }
        SeeTimeSmartSDK.writeSingleParams(mCommonDevice, getParamKey(), value, new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                // Loading is shown from before until after, which closes it on every outcome.
                showLoading();
            }

            @Override
            public void success(IRequest request, IResponse response) {
                // The local model takes the SSID only once the plug has accepted it.
                setSsid(ssid);
                finish();
            }

            @Override
            public void error(IRequest request, IResponse response) {
                // On error or timeout the screen stays open with the text kept, so the user can
                // try again.
                ToastUtils.show(R.string.op_error);
            }

            @Override
            public void timeout(IRequest request) {
                ToastUtils.show(R.string.op_timeout);
            }

            @Override
            public void after(IRequest request) {
                closeLoading();
            }
        });
    }
}
