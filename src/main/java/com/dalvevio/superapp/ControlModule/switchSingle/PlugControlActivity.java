package com.dalvevio.superapp.ControlModule.switchSingle;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.superapp.R;

/**
 * Control screen of a plug with one socket: the switch, its power and the menu.
 */
public class PlugControlActivity extends BasePlugControlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the device is not a switch, no layout is set and nothing else runs.
        if (mSwitchModel == null) {
            return;
        }
        // This must come before setContentView; Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_plug_control);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Views must be bound before initView, which uses them.
        ButterKnife.bind(this);
        initView();
        initBindCallBack();
    }

    @OnClick(R.id.iv_switch)
    public void onClick(View view) {
        operate();
    }

    @Override
    protected void refreshSubOpens() {
        // One socket: the top panel shows it.
    }
}
