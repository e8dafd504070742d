package com.dalvevio.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar of the delay screen. Its own class so the layout can style it apart from the other
 * bars; it behaves as a SeekBar.
 */
public class MySeekBar extends SeekBar {

    public MySeekBar(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one layout inflation calls; both just pass through.
     */
    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
