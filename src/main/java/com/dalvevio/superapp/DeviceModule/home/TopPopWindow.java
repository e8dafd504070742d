package com.dalvevio.superapp.DeviceModule.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.APHelper;

/**
 * Panel dropped from the top of the home screen that explains the connection mode the app is in:
 * directly on a device's own Wi-Fi (AP mode, local control only) or on a network with internet.
 * A tap anywhere closes it.
 */
public class TopPopWindow extends PopupWindow {

    public TopPopWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.uikit_popup_top, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background let a touch outside, or
        // back, close the panel.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        View root = getContentView();
        // The mode is read once when the panel is built. A panel built before a mode change shows
        // the old mode.
        boolean ap = APHelper.isApState();
        ((TextView) root.findViewById(R.id.uikit_popup_title)).setText(ap
                ? R.string.uikit_mode_ap_title : R.string.uikit_mode_net_title);
        ((TextView) root.findViewById(R.id.uikit_popup_message)).setText(ap
                ? R.string.uikit_mode_ap_desc : R.string.uikit_mode_net_desc);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
