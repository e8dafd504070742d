/*
 * Shows the app's version name in the about_version line and wires the navigation bar's back
 * arrow.
 */
package com.dalvevio.superapp.DeviceModule.my.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvevio.common.VersionUtils;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * The app's name and installed version.
 */
public class AboutActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_about);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // The version name fills the format argument of about_version, so the wording around it
        // comes from resources.
        tvVersion.setText(getString(R.string.about_version, VersionUtils.getVersionName(this)));
    }
}
