package com.dalvevio.superapp.DeviceModule.ir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.data.model.OgeInfraredCodeSet;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.DeviceModule.ir.timing.IRTimingListActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 空调控制: one IR air conditioner of the remote ("OgeIRDeviceModel", and "OgeInfraredCodeSet"
 * when it was just chosen). Leads to its timers and, by the right button, to its settings; it
 * closes when the settings screen deleted the appliance.
 */
public class ACControlActivity extends BaseControlActivity {
    public static final int REQUEST_CODE_SETTING = 500;
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_code_set)
    TextView mTvCodeSet;

    private OgeIRDeviceModel mOgeIRDeviceModel;
    private OgeInfraredCodeSet mOgeInfraredCodeSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_ac_control);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mOgeIRDeviceModel = (OgeIRDeviceModel) getIntent().getSerializableExtra("OgeIRDeviceModel");
        mOgeInfraredCodeSet = (OgeInfraredCodeSet) getIntent().getSerializableExtra("OgeInfraredCodeSet");
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IRDeviceSettingActivity.class);
                intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
                intent.putExtra("OgeIRDeviceModel", mOgeIRDeviceModel);
                intent.putExtra("OgeInfraredCodeSet", mOgeInfraredCodeSet);
                startActivityForResult(intent, REQUEST_CODE_SETTING);
            }
        });
        updateViews();
    }

    private void updateViews() {
        mNavBar.setText(mOgeIRDeviceModel.getApplianceName());
        mTvCodeSet.setText(getString(R.string.ir_code_set_format, mOgeIRDeviceModel.getCodesetID()));
    }

    @OnClick(R.id.tv_timing)
    public void onTimingClicked() {
        Intent intent = new Intent(activity, IRTimingListActivity.class);
        intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
        intent.putExtra("OgeIRDeviceModel", mOgeIRDeviceModel);
        startActivity(intent);
    }

    /**
     * The settings screen renamed the appliance or changed its brand.
     */
    @Subscriber(tag = "MODEL_REFRESH")
    public void onModelRefresh(OgeIRDeviceModel model) {
        if (model.getApplianceID() == mOgeIRDeviceModel.getApplianceID()) {
            mOgeIRDeviceModel = model;
            updateViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the settings screen answers OK only when it deleted the appliance
        if (requestCode == REQUEST_CODE_SETTING && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
