/*
 * Shows the plug's current power and redraws it whenever a work-state report arrives for the same
 * device id.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * Power the plug draws now, in W, as its reports give it.
 */
public class PowerConsumerQueryActivity extends BaseControlActivity {

    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_power)
    TextView mTvPower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCommonDevice == null) {
            return;
        }
        setStatusBarTranslucent();
        setContentView(R.layout.activity_power_consumer_query);
        ButterKnife.bind(this);
        mNavBar.setText(getString(R.string.dlcx));
        setNavBarBackListener(mNavBar);
        refreshPower();
    }

    private void refreshPower() {
        // The model holds mW.
        int power = ((OgeSwitchModel) mCommonDevice).getCurrentPower();
        // The mW value is divided by 1000.0, so 12345 mW is formatted as 12.345 W.
        mTvPower.setText(String.format(getString(R.string.plug_current_power), power / 1000.0));
    }

    @Override
    public void didReceiveDeviceWorkStateChange(OgeCommonDeviceModel commonDeviceModel) {
        // Reports for other devices are ignored; the value is read again from mCommonDevice.
        if (commonDeviceModel.getDeviceID() == mCommonDevice.getDeviceID()) {
            refreshPower();
        }
    }
}
