/*
 * Builds a drop-down menu with one row per addAction call, styled and spaced by PopupRows. Each
 * row's click handler keeps the index the row had when it was added. On a tap it closes the window
 * and then passes the listener the stored ActionItem at that index. Actions should be added before
 * the menu is shown.
 */
package com.dalvevio.superapp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvevio.superapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu under a title-bar button: rows of an icon and a text. A tap closes the menu
 * and reports the item and its index.
 */
public class TitlePopup extends PopupWindow {
    private final Context mContext;
    private final LinearLayout mItems;
    private final List<ActionItem> mActions = new ArrayList<>();
    private OnItemOnClickListener mListener;

    public TitlePopup(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.uikit_popup_list, null), width, height);
        mContext = context;
        PopupRows.setUp(this);
        mItems = (LinearLayout) getContentView().findViewById(R.id.uikit_popup_items);
    }

    public void addAction(ActionItem action) {
        // position is the list size before the add, so it is the row's index in both mActions and
        // mItems. The first action gets 0, which makes rowParams leave out the top gap.
        final int position = mActions.size();
        mActions.add(action);
        TextView row = PopupRows.row(mContext, action.mTitle);
        if (action.mDrawable != null) {
            row.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
            row.setCompoundDrawablePadding(PopupRows.dp(mContext, 10));
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(mActions.get(position), position);
                }
            }
        });
        mItems.addView(row, PopupRows.rowParams(mContext, position));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the menu below the anchor, right edges aligned.
     */
    public void show(View anchor) {
        // The x offset moves the popup's left edge so its right edge meets the anchor's. For
        // example, a 100px anchor and a 300px popup give an offset of -200.
        showAsDropDown(anchor, anchor.getWidth() - getWidth(), 0);
    }

    /**
     * One menu entry.
     */
    public static class ActionItem {
        public final CharSequence mTitle;
        public final Drawable mDrawable;

        public ActionItem(Context context, CharSequence title, int drawableId) {
            mTitle = title;
            // An id of 0 means no icon, and addAction then shows only the text.
            mDrawable = drawableId == 0 ? null : context.getResources().getDrawable(drawableId);
        }
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
