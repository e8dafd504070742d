package com.dalvevio.superapp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvevio.superapp.R;

/**
 * Pieces the popups of this package share: their list rows and their window set-up.
 */
final class PopupRows {
    private PopupRows() {
    }

    /**
     * The result is truncated, not rounded: 150dp at density 2.75 is 412.5, which becomes 412px.
     */
    static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A tappable text row, 48dp high.
     */
    static TextView row(Context context, CharSequence text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(context, 16), 0, dp(context, 16), 0);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(context.getResources().getColor(R.color.uikit_text_dark));
        row.setBackgroundResource(R.color.uikit_dialog_bg);
        return row;
    }

    /**
     * Gives a full-width row 48dp high. index is the row's position in its list, and only index 0
     * gets no top margin.
     */
    static LinearLayout.LayoutParams rowParams(Context context, int index) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 48));
        // A 1px gap lets the list's divider colour show between rows.
        lp.topMargin = index == 0 ? 0 : 1;
        return lp;
    }

    /**
     * Focusable, closed by a touch outside or the back key.
     */
    static void setUp(PopupWindow window) {
        // Focus lets the back key reach the popup. Outside-touchable lets a tap beyond it close
        // the popup.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Without a background, touches outside do not close the window on older Androids.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }
}
