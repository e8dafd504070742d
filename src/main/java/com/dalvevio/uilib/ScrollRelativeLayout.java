package com.dalvevio.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports vertical swipes over it. Horizontal moves (for example on a
 * SeekBar inside) are left to the children; a move that is mainly vertical and longer than the
 * touch slop is taken over and reported once as scrollUp or scrollDown when the finger lifts.
 */
public class ScrollRelativeLayout extends RelativeLayout {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private OnScrollListener mListener;

    public ScrollRelativeLayout(Context context) {
        this(context, null);
    }

    public ScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // DOWN is never taken, so children still get the touch and can handle taps and
                // horizontal drags.
                break;
            case MotionEvent.ACTION_MOVE:
                // Once this returns true the child gets CANCEL and the rest comes to onTouchEvent,
                // which sees no DOWN and uses the origin recorded here.
                return isVerticalSwipe(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Reached only when no child took the DOWN; consuming it brings the UP here.
                return true;
            case MotionEvent.ACTION_UP:
                if (mListener != null && isVerticalSwipe(event)) {
                    // A swipe must pass the slop, so start and end never tie here.
                    if (event.getY() < mDownY) {
                        mListener.scrollUp();
                    } else {
                        mListener.scrollDown();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private boolean isVerticalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        return dy > mTouchSlop && dy > dx;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    public interface OnScrollListener {
        void scrollUp();

        void scrollDown();
    }
}
