package com.dalvevio.superapp.DeviceModule.ir;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * 添加空调的方式. The appliance list opens it (only on the local network) with the remote's
 * "OgeCommonDeviceModel"; one-key match is the way offered.
 */
public class ACAddMethodActivity extends BaseControlActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_ac_add_method);
        ButterKnife.bind(this);
        setNavBarBackListener(mNavBar);
    }

    @OnClick(R.id.tv_one_key_match)
    public void onOneKeyMatchClicked() {
        Intent intent = new Intent(activity, ACOneKeyMatchActivity.class);
        // Passes the remote on under the key this screen was opened with.
        intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
        startActivity(intent);
        // Finishing here means backing out of the match screen returns to the appliance list, not
        // to this chooser.
        finish();
    }
}
