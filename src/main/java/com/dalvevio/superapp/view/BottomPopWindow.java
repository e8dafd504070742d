package com.dalvevio.superapp.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvevio.superapp.R;

/**
 * Action list shown at the bottom of the screen (the caller shows it with showAtLocation). A tap
 * on a button reports its index; the listener closes the popup.
 */
public class BottomPopWindow extends PopupWindow {
    private final Context mContext;
    private final LinearLayout mItems;
    private OnActionClickedListener mListener;

    public BottomPopWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.uikit_popup_list, null), width, height);
        mContext = context;
        PopupRows.setUp(this);
        mItems = (LinearLayout) getContentView().findViewById(R.id.uikit_popup_items);
    }

    /**
     * One centred button per string id, top to bottom.
     */
    public void setBtnText(int[] textResIds) {
        // Clearing first lets a repeat call replace the buttons rather than append to them.
        mItems.removeAllViews();
        for (int i = 0; i < textResIds.length; i++) {
            TextView button = PopupRows.row(mContext, mContext.getString(textResIds[i]));
            button.setGravity(Gravity.CENTER);
            final int position = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup does not dismiss itself here; closing it is left to the listener.
                    if (mListener != null) {
                        // position is captured per button, so it equals the button's index in
                        // textResIds.
                        mListener.onActionClicked(position);
                    }
                }
            });
            // The index decides the row's top margin: the first row gets none, the others get a
            // 1px divider gap.
            mItems.addView(button, PopupRows.rowParams(mContext, i));
        }
    }

    public void setOnActionClickedListener(OnActionClickedListener listener) {
        mListener = listener;
    }

    public interface OnActionClickedListener {
        /**
         * @param position index of the button in the ids given to setBtnText
         */
        void onActionClicked(int position);
    }
}
