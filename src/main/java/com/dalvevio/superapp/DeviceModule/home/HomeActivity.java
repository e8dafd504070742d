/*
 * Hosts the two tab pages in one container. Both fragments are created with the activity and added
 * together, with the profile page hidden. The radio tabs then only show one fragment and hide the
 * other, so neither page is rebuilt on a switch and each keeps its views and state.
 */
package com.dalvevio.superapp.DeviceModule.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.DeviceModule.my.ProfileFragment;
import com.dalvevio.superapp.R;

/**
 * The home screen after login: the device list and the profile page as two tabs.
 */
public class HomeActivity extends BaseCompatActivity {

    /**
     * Created with the activity; every transaction below shows or hides these same two instances.
     */
    private final Fragment deviceFragment = new DeviceFragment();
    private final Fragment profileFragment = new ProfileFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_home);
        // Both pages are added in one commit, and hiding the profile page leaves the device list
        // on screen first.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.home_container, deviceFragment)
                .add(R.id.home_container, profileFragment)
                .hide(profileFragment)
                .commit();
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_home_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the devices tab shows the profile page.
                boolean devices = checkedId == R.id.rb_tab_devices;
                getSupportFragmentManager().beginTransaction()
                        .show(devices ? deviceFragment : profileFragment)
                        .hide(devices ? profileFragment : deviceFragment)
                        .commit();
            }
        });
    }
}
