package com.dalvevio.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * TextView that tells a tap from a vertical swipe: a touch that ends within the touch slop is a
 * click, one that moved further vertically is a scroll up or down.
 */
public class CustomTextView extends TextView {
    private final int mTouchSlop;
    private float mDownY;
    private float mDownX;
    private OnClickedOrScrollListener mListener;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener this behaves as a plain TextView, including normal click handling.
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Consuming DOWN is what makes the view receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                float dx = event.getX() - mDownX;
                // Only start and end points count, not the path. With a slop of 8 px: dy -30, dx 5
                // is a scroll up; dx 3, dy 4 a click; dx 20, dy 5 neither.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // Screen y grows downwards, so a finger moving up gives a negative dy.
                    mListener.scroll(dy < 0);
                } else if (Math.abs(dx) <= mTouchSlop) {
                    mListener.clicked();
                }
                return true;
            default:
                return true;
        }
    }

    public void setOnClickedOrScrollListener(OnClickedOrScrollListener listener) {
        mListener = listener;
    }

    public interface OnClickedOrScrollListener {
        void clicked();

        /**
         * @param up true when the finger moved up
         */
        void scroll(boolean up);
    }
}
