package com.dalvevio.superapp.DeviceModule.home;

import android.support.v4.app.Fragment;

/**
 * Base of the main screen's tab pages (device list, profile).
 */
public abstract class BaseFragment extends Fragment {
}
