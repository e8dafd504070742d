/*
 * Shows the client count the plug model already holds, then asks the plug for that one parameter
 * and shows the count again once the answer is parsed into the same model.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import java.util.Collections;
import java.util.Map;

/**
 * How many clients are on the repeater's network, asked from the plug (parameter 0xC0E) when
 * the screen opens.
 */
public class RepeatClientsActivity extends BaseControlActivity {

    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_client_num)
    TextView mTvClientNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCommonDevice == null) {
            return;
        }
        setStatusBarTranslucent();
        setContentView(R.layout.activity_repeat_clients);
        ButterKnife.bind(this);
        mNavBar.setText(getString(R.string.repeater_clients));
        setNavBarBackListener(mNavBar);
        // The device is cast to a switch model, so this screen expects a switch-type device.
        final OgeSwitchModel plug = (OgeSwitchModel) mCommonDevice;
        showClientNum(plug.getClientNum());
        SeeTimeSmartSDK.readDeviceParams(plug, Collections.singletonList(OgeSwitchModel.PARAM_CLIENT_NUM),
                new DefaultResponseCallback() {
                    @Override
                    public void success(IRequest request, IResponse response) {
                        // The answer maps parameter keys to raw bytes; the model decodes them and
                        // updates its client count.
                        plug.parseParams((Map<Integer, byte[]>) response.getResult());
                        showClientNum(plug.getClientNum());
                    }
                });
    }

    private void showClientNum(int num) {
        mTvClientNum.setText(String.format(getString(R.string.on_line_num), num));
    }
}
