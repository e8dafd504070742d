package com.dalvevio.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.superapp.R;

/**
 * Title bar of the screens: a back button on the left, the title in the middle and an optional
 * action on the right (an icon or a text).
 * <p>
 * From a layout it reads android:text (the title) and android:drawableRight (the right icon). The
 * right action shows when it has something to show or do: an icon from the layout, a text, or a
 * click listener (then with a plain action icon if the layout gave none). setRightVisibility
 * shows or hides it explicitly.
 */
public class NavigationBar extends RelativeLayout {
    // Framework attributes read from the layout, in ascending id order as obtainStyledAttributes
    // needs.
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.drawableRight};

    private TextView mTvTitle;
    private View mLlRight;
    private ImageView mIvRight;
    private TextView mTvRight;
    private OnNavBackListener mOnNavBackListener;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default colour applies only when the layout or style gave no background.
        if (getBackground() == null) {
            setBackgroundResource(R.color.main_color_bar_dark);
        }
        // Attached to this view, so the bar's children sit directly in this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.uikit_navigation_bar, this, true);
        mTvTitle = (TextView) findViewById(R.id.uikit_nav_title);
        mLlRight = findViewById(R.id.uikit_nav_right);
        mIvRight = (ImageView) findViewById(R.id.uikit_nav_right_image);
        mTvRight = (TextView) findViewById(R.id.uikit_nav_right_text);
        findViewById(R.id.uikit_nav_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNavBackListener != null) {
                    mOnNavBackListener.onNavBackClick();
                }
            }
        });

        CharSequence title = null;
        Drawable right = null;
        // Built from code there are no attributes: empty title and the right action hidden.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            // Indices 0 and 1 follow the order of ATTRS.
            title = a.getText(0);
            right = a.getDrawable(1);
            a.recycle();
        }
        mTvTitle.setText(title);
        // An icon from the layout makes the right action visible from the start.
        if (right != null) {
            mIvRight.setImageDrawable(right);
            mIvRight.setVisibility(VISIBLE);
            mLlRight.setVisibility(VISIBLE);
        } else {
            mLlRight.setVisibility(GONE);
        }
    }

    public void setText(String title) {
        mTvTitle.setText(title);
    }

    public void setText(int titleResId) {
        mTvTitle.setText(titleResId);
    }

    /**
     * Shows the text as the right action in place of the icon.
     */
    public void setRightText(String text) {
        mTvRight.setText(text);
        mTvRight.setVisibility(VISIBLE);
        // Text replaces the icon; a later click listener keeps the text because it is visible.
        mIvRight.setVisibility(GONE);
        mLlRight.setVisibility(VISIBLE);
    }

    public void setRightVisibility(int visibility) {
        mLlRight.setVisibility(visibility);
    }

    public void setOnDrawableRightClickListener(OnClickListener listener) {
        mLlRight.setOnClickListener(listener);
        // A null listener removes the click handling but leaves the action's visibility as it was.
        if (listener != null) {
            // The default icon is added only when nothing else would be seen: no visible text and
            // no icon yet.
            if (mTvRight.getVisibility() != VISIBLE && mIvRight.getDrawable() == null) {
                mIvRight.setImageResource(R.drawable.uikit_ic_nav_action);
                mIvRight.setVisibility(VISIBLE);
            }
            mLlRight.setVisibility(VISIBLE);
        }
    }

    /**
     * A disabled right action is dimmed and ignores taps, e.g. while a save is being sent.
     */
    public void setOnDrawableRightEnable(boolean enable) {
        // setEnabled on the container stops its clicks; the 0.4 alpha is only the visual cue.
        mLlRight.setEnabled(enable);
        mLlRight.setAlpha(enable ? 1f : 0.4f);
    }

    public void setOnNavBackListener(OnNavBackListener listener) {
        mOnNavBackListener = listener;
    }

    public interface OnNavBackListener {
        void onNavBackClick();
    }
}
