/*
 * Shows a fixed layout with a back button and nothing else: no device is read and no request is
 * sent.
 */
package com.dalvevio.superapp.ControlModule.light;

import android.os.Bundle;

import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * 语音控制：说明灯能听懂的语音指令
 */
public class LightVoiceControlActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_voice_control);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
    }
}
