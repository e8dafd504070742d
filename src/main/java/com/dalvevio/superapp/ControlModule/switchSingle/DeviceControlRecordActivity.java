/*
 * Keeps a list of the plug's switch changes received while the screen is open, newest on top, with
 * an empty view until the first one. lastState starts from the model's state in onCreate. Each
 * work state report for this device adds a row only when its switch state differs from lastState.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The plug's switch changes while this screen is open, newest first: the time and the state the
 * plug reported.
 */
public class DeviceControlRecordActivity extends BaseControlActivity {

    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.lv_record)
    ListView mLvRecord;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    private ArrayAdapter<String> mAdapter;
    /**
     * Holds the last state recorded or, before any change, the state the screen opened with.
     */
    private Boolean lastState;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a device the activity returns before setting a layout or binding views.
        if (mCommonDevice == null) {
            return;
        }
        setStatusBarTranslucent();
        setContentView(R.layout.activity_device_control_record);
        ButterKnife.bind(this);
        mNavBar.setText(getString(R.string.kzjl));
        setNavBarBackListener(mNavBar);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        mLvRecord.setAdapter(mAdapter);
        mLvRecord.setEmptyView(mTvEmpty);
        lastState = mCommonDevice.isSwitchState();
    }

    @Override
    public void didReceiveDeviceWorkStateChange(OgeCommonDeviceModel commonDeviceModel) {
        // Reports for other devices and repeats of the same state are dropped: starting from on,
        // reports of on, on, off add a single row, for off.
        if (commonDeviceModel.getDeviceID() != mCommonDevice.getDeviceID()
                || commonDeviceModel.isSwitchState() == lastState) {
            return;
        }
        lastState = commonDeviceModel.isSwitchState();
        String state = getString(lastState ? R.string.plug_timing_on : R.string.plug_timing_off);
        // Inserting at position 0 keeps the newest entry on top; the text is the time, two spaces,
        // then the state label.
        mAdapter.insert(format.format(new Date()) + "  " + state, 0);
    }
}
