package com.dalvevio.uilib;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevio.superapp.R;

/**
 * Menu that slides in at the bottom of the screen: one row per string id, in the given order.
 * A tap on a row closes the menu and reports the row's index.
 */
public class CustomBottomSheetDialog extends Dialog {
    private ActionItemClickedListener mListener;

    public CustomBottomSheetDialog(Context context, int[] actionResIds) {
        super(context);
        // Must come before setContentView. Requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uikit_dialog_bottom_sheet);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Set after setContentView so the window spans the full width at the bottom and wraps
            // its rows.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        LinearLayout container = (LinearLayout) findViewById(R.id.uikit_sheet_items);
        // 50dp truncated to whole pixels. For example, 137.5px at density 2.75 becomes 137.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < actionResIds.length; i++) {
            TextView row = new TextView(context);
            // setText with an int takes a string resource id, not a number to show.
            row.setText(actionResIds[i]);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(context.getResources().getColor(R.color.uikit_text_dark));
            row.setBackgroundResource(R.color.uikit_dialog_bg);
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener may open
                    // another dialog.
                    dismiss();
                    if (mListener != null) {
                        mListener.onActionItemClicked(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            // A thin gap between rows lets the container's colour show as a divider.
            lp.topMargin = i == 0 ? 0 : 1;
            container.addView(row, lp);
        }
    }

    public void setListener(ActionItemClickedListener listener) {
        mListener = listener;
    }

    public interface ActionItemClickedListener {
        /**
         * @param position index of the tapped row in the ids given to the constructor
         */
        void onActionItemClicked(int position);
    }
}
