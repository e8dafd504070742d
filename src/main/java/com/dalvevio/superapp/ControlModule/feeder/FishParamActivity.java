/*
 * Base for screens that edit one single-byte feeder parameter with a NumberPicker; subclasses give
 * the title, parameter key, range and optional labels. On opening, the parameter is read from the
 * device. The answer sets the picker and is the only place that enables it. save() does nothing
 * while the picker is disabled, so a value that was never read is not written. A confirmed write
 * closes the screen; an error or timeout shows a toast and keeps it open.
 */
package com.dalvevio.superapp.ControlModule.feeder;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import java.util.Collections;
import java.util.Map;

/**
 * 喂食机的一个参数（1 字节）：打开时从喂食机读出，选择器可改（读到之前不可用），保存时写回喂食机
 */
public abstract class FishParamActivity extends BaseCompatActivity {
    NumberPicker mPicker;
    private OgeCommonDeviceModel mDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_param);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        navBar.setText(getTitleResId());
        mDevice = getIntentDevice();
        // Without a device there is nothing to read or write, so the screen closes.
        if (mDevice == null) {
            finish();
            return;
        }
        mPicker = (NumberPicker) findViewById(R.id.picker_value);
        mPicker.setMinValue(getMinValue());
        mPicker.setMaxValue(getMaxValue());
        // The labels must cover every value from min to max, e.g. two labels for 0 to 1; null
        // shows plain numbers.
        mPicker.setDisplayedValues(getLabels());
        navBar.setRightText(getString(R.string.save));
        navBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Only this screen's parameter key is read.
        SeeTimeSmartSDK.readDeviceParams(mDevice, Collections.singletonList(getParamKey()), new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // The result maps parameter keys to their bytes; the first byte is read unsigned,
                // so 0xFF gives 255, not -1. A missing or empty value leaves the picker disabled.
                byte[] value = ((Map<Integer, byte[]>) response.getResult()).get(getParamKey());
                if (value != null && value.length > 0) {
                    mPicker.setValue(value[0] & 0xFF);
                    mPicker.setEnabled(true);
                }
            }
        });
    }

    private void save() {
        if (!mPicker.isEnabled()) {
            return;
        }
        // The picked value is sent as one byte; the ranges used here (0 to 10) fit in it.
        SeeTimeSmartSDK.writeSingleParams(mDevice, getParamKey(), new byte[]{(byte) mPicker.getValue()},
                new DefaultResponseCallback() {
                    @Override
                    public void error(IRequest request, IResponse response) {
                        Toast.makeText(activity, R.string.op_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void timeout(IRequest request) {
                        Toast.makeText(activity, R.string.op_timeout, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(IRequest request, IResponse response) {
                        // The screen closes only once the device confirms the write.
                        finish();
                    }
                });
    }

    protected abstract int getTitleResId();

    protected abstract int getParamKey();

    protected abstract int getMinValue();

    protected abstract int getMaxValue();

    /**
     * The words shown for the values from min to max, or null for the numbers.
     */
    protected String[] getLabels() {
        return null;
    }
}
