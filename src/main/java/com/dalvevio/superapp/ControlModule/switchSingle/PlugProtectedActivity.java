/*
 * Shows and changes one numeric device parameter of a plug. On creation it reads parameter codes
 * 0xC02 and 0xC05 from the device through the SDK. The first value, divided by 1000, becomes the
 * hint and the upper bound for input, and the second, divided by 1000, fills the edit field.
 * Saving strips any "W", checks the number against 1 and that bound, multiplies it by 1000 and
 * writes it back under 0xC05 as 8 bytes, then closes the screen.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class PlugProtectedActivity extends BaseControlActivity {


    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.et_protected_set)
    EditText mEtProtectedSet;
    IResponseCallback queryCallback;
    IResponseCallback setCallback;
    /**
     * Upper bound for input until the query succeeds; after that it is replaced by the 0xC02 value
     * divided by 1000.
     */
    long max = 3500;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Any exception thrown during setup is printed and swallowed, so the activity stays open
        // without the remaining setup steps.
        try {
            if (mCommonDevice == null) {
                finish();
            }
            setStatusBarTranslucent();
            setContentView(R.layout.activity_plug_protected);
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initViews() {
        mNavBar.setOnNavBackListener(new NavigationBar.OnNavBackListener() {
            @Override
            public void onNavBackClick() {
                closeInputMethod(mEtProtectedSet);
                finish();
            }
        });
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });


        queryCallback = new DefaultResponseCallback() {

            @Override
            public void success(IRequest request, IResponse response) {
                // The result maps each requested code to raw bytes; a null map leaves the hint,
                // the text and max unchanged.
                Map<Integer, byte[]> res = (Map<Integer, byte[]>) response.getResult();
                if (res != null) {
                    long limit = ByteUtils.bytesToLong(res.get(0xC02));
                    final long current = ByteUtils.bytesToLong(res.get(0xC05));
                    // Both values are integer-divided by 1000, e.g. 3500000 shows as 3500 and any
                    // remainder is dropped.
                    mEtProtectedSet.setHint(String.format(getString(R.string.hint_plug_protected), limit / 1000));
                    mEtProtectedSet.setText(current / 1000 + "");
                    max = limit / 1000;
                }
            }
        };
        setCallback = new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                closeInputMethod(mEtProtectedSet);
                finish();
            }
        };
        // Both codes are read in one request, and the answer arrives through queryCallback.
        List<Integer> keys = new ArrayList<>();
        keys.add(0xC02);
        keys.add(0xC05);
        SeeTimeSmartSDK.readDeviceParams(mCommonDevice, keys, queryCallback);

    }

    /**
     * 保存
     */
    private void save() {
        try {
            closeInputMethodNoTarget();
            // Removes any W suffix before parsing, so "1200W" parses as 1200; non-numeric text
            // throws and is caught below.
            String data = mEtProtectedSet.getText().toString().replace("W", "");
            if (TextUtils.isEmpty(data)) {
                Toast.makeText(activity, R.string.setting_values, Toast.LENGTH_SHORT).show();
            } else {
                int input = Integer.parseInt(data);
                // Accepts 1..max inclusive; zero, negative values and values above max only show a
                // toast.
                if (input > max) {
                    Toast.makeText(activity, getString(R.string.not_more_than) + max, Toast.LENGTH_SHORT).show();
                } else if (input <= 0) {
                    Toast.makeText(activity, getString(R.string.no_less_than) + 0, Toast.LENGTH_SHORT).show();
                } else {
                    List<Integer> paramCode = new ArrayList<>();
                    paramCode.add(0xC05);
                    List<byte[]> values = new ArrayList<>();
                    // Scales back up by 1000 before writing: input 1500 is sent as 1500000 encoded
                    // in 8 bytes.
                    values.add(ByteUtils.longToBytes(input* 1000, 8));
                    // The loading indicator wraps the request; after() closes it and finishes the
                    // screen whatever the outcome.
                    SeeTimeSmartSDK.writeDeviceParams(mCommonDevice, paramCode, values, new DefaultResponseCallback() {
                        @Override
                        public void success(IRequest request, IResponse response) {
                            finish();
                        }

                        @Override
                        public void before(IRequest request) {
                            showLoading();
                        }

                        @Override
                        public void after(IRequest request) {
                            closeLoading();
                            finish();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

    }


}
