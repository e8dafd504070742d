package com.dalvevio.superapp.DeviceConfigModule.STA;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * Shows a set-up device heard on the LAN that belongs to someone else (extra
 * "OgeCommonDeviceModel", may be absent) and tells the user to have its owner share it with this
 * account.
 */
public class AddSharedDeviceActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_add_shared_device);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        navBar.setRightVisibility(View.GONE);
        TextView tvName = (TextView) findViewById(R.id.tv_device_name);
        TextView tvTip = (TextView) findViewById(R.id.tv_share_tip);

        // The extra may be missing, in which case the screen shows a placeholder instead of the
        // name and MAC.
        OgeCommonDeviceModel model = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (model == null) {
            tvName.setText(R.string.shared_device_none);
        } else {
            tvName.setText(getString(R.string.shared_device_name, model.getDeviceName(), model.getDeviceMAC()));
        }
        // The tip includes this account's uid.
        tvTip.setText(getString(R.string.shared_device_tip, SeeTimeSmartSDK.getInstance().getUid()));
    }
}
