package com.dalvevio.superapp.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.superapp.R;

/**
 * Bottom popup for editing one field of a light timing: a title bar with cancel and confirm, and
 * the picker of the subclass below it. The picker works on a copy of the timing; confirm writes
 * the picked value into the copy and hands it to the listener with the popup's type, so the
 * caller decides what to take over. Cancel leaves everything as it was.
 */
public abstract class AbstractPickerPopWindow extends PopupWindow {
    /**
     * Type of the popup that picks the date of an event timing.
     */
    public static final int TYPE_EVENT_DATE = 1;
    /**
     * Type of the popup that picks how many days ahead an event is reminded.
     */
    public static final int TYPE_EVENT_REMIND = 2;

    protected final Context mContext;
    /**
     * Copy of the caller's timing that the picker fills in.
     */
    protected final OgeLightTiming mTiming;
    private OnConfirmClickedListener mListener;

    protected AbstractPickerPopWindow(Context context, OgeLightTiming timing, int titleResId) {
        // Inflating with a null parent drops the layout's own root size, so the popup's width and
        // height come only from the two values passed here.
        super(LayoutInflater.from(context).inflate(R.layout.uikit_popup_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        // The picker works on a clone, so the caller's timing stays untouched until the listener
        // takes values from the copy. A cancel therefore needs no undo.
        mTiming = timing.clone();
        PopupRows.setUp(this);
        View root = getContentView();
        ((TextView) root.findViewById(R.id.uikit_popup_title)).setText(titleResId);
        root.findViewById(R.id.uikit_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.uikit_popup_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fillTiming runs only on a click, after the subclass constructor has set its
                // picker, so subclasses may read their own fields there.
                int type = fillTiming();
                dismiss();
                if (mListener != null) {
                    // The listener gets this popup's own copy. If the popup is shown and confirmed
                    // again, the same object is overwritten.
                    mListener.confirm(type, mTiming);
                }
            }
        });
    }

    /**
     * Puts the subclass's picker under the title bar.
     */
    protected void setPicker(View picker) {
        FrameLayout content = (FrameLayout) getContentView().findViewById(R.id.uikit_popup_content);
        // Clearing first means a second call replaces the picker instead of stacking a second one
        // under it.
        content.removeAllViews();
        content.addView(picker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PopupRows.dp(mContext, 150)));
    }

    /**
     * Writes the picked value into mTiming.
     *
     * @return the type of this popup, passed to the listener
     */
    protected abstract int fillTiming();

    public void setConfirmClickedListener(OnConfirmClickedListener listener) {
        mListener = listener;
    }

    /**
     * Shows the popup at the bottom of the window the view is in.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OnConfirmClickedListener {
        /**
         * @param type   the popup's type (TYPE_EVENT_DATE, TYPE_EVENT_REMIND)
         * @param timing the copy holding the picked value
         */
        void confirm(int type, OgeLightTiming timing);
    }
}
