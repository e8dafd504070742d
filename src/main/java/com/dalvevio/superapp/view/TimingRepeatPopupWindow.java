package com.dalvevio.superapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.superapp.R;

/**
 * Bottom popup with the seven weekdays, each with a check mark. A tap toggles the day in the
 * timing's repeat byte right away (on the caller's timing itself, not a copy) and reports the
 * timing; the confirm button closes the popup.
 * <p>
 * Repeat byte: bit 0x80 is Sunday, 0x02 Monday, 0x04 Tuesday ... 0x40 Saturday.
 */
public class TimingRepeatPopupWindow extends PopupWindow {
    /**
     * Day bits in the order the rows are listed (Sunday first).
     */
    private static final int[] DAY_BITS = {0x80, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40};
    /**
     * Must stay in the same order as DAY_BITS: row i shows DAY_NAMES[i] and toggles DAY_BITS[i].
     */
    private static final int[] DAY_NAMES = {R.string.uikit_week_sun, R.string.uikit_week_mon,
            R.string.uikit_week_tue, R.string.uikit_week_wed, R.string.uikit_week_thu,
            R.string.uikit_week_fri, R.string.uikit_week_sat};

    private final OgeLightTiming mTiming;
    private final CheckedTextView[] mRows = new CheckedTextView[DAY_BITS.length];
    private OnRepeatItemClickedListener mListener;

    public TimingRepeatPopupWindow(Context context, OgeLightTiming timing) {
        super(LayoutInflater.from(context).inflate(R.layout.uikit_popup_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No clone: every toggle changes the caller's object right away.
        mTiming = timing;
        PopupRows.setUp(this);
        View root = getContentView();
        ((TextView) root.findViewById(R.id.uikit_popup_title)).setText(R.string.uikit_pick_repeat);
        // Every tap is applied at once, so there is nothing to cancel.
        root.findViewById(R.id.uikit_popup_cancel).setVisibility(View.INVISIBLE);
        root.findViewById(R.id.uikit_popup_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The theme's multi-choice check mark. The id is 0 when the theme has none, and then rows
        // toggle with no mark drawn.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
        int checkMarkRes = a.getResourceId(0, 0);
        a.recycle();

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // This colour shows through the 1px gaps that rowParams leaves between rows, drawing the
        // dividers.
        list.setBackgroundResource(R.color.uikit_divider);
        for (int i = 0; i < DAY_BITS.length; i++) {
            CheckedTextView row = new CheckedTextView(context);
            // Used only to copy the shared row style. It is never added to the layout.
            TextView base = PopupRows.row(context, context.getString(DAY_NAMES[i]));
            row.setText(base.getText());
            row.setGravity(base.getGravity());
            row.setPadding(base.getPaddingLeft(), 0, base.getPaddingRight(), 0);
            row.setTextColor(base.getCurrentTextColor());
            // An opaque row background is needed so that only the gaps show the divider colour.
            row.setBackgroundResource(R.color.uikit_dialog_bg);
            if (checkMarkRes != 0) {
                row.setCheckMarkDrawable(checkMarkRes);
            }
            final int day = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(day);
                }
            });
            // Kept so refresh can set every row's check from the repeat byte.
            mRows[i] = row;
            list.addView(row, PopupRows.rowParams(context, i));
        }
        ((FrameLayout) root.findViewById(R.id.uikit_popup_content)).addView(list);
        // Sets the initial checks from the byte the caller passed in.
        refresh();
    }

    private void toggle(int day) {
        // XOR flips only this day's bit and keeps every other bit, including 0x01, which no row
        // uses. The cast keeps the low eight bits, so Sunday's 0x80 survives.
        mTiming.setPeriod((byte) (mTiming.getRepeatByte() ^ DAY_BITS[day]));
        // The checks are redrawn from the byte itself, not flipped on the row, so rows and byte
        // cannot drift apart.
        refresh();
        if (mListener != null) {
            mListener.repeatItemClicked(mTiming);
        }
    }

    private void refresh() {
        int repeat = mTiming.getRepeatByte();
        for (int i = 0; i < DAY_BITS.length; i++) {
            mRows[i].setChecked((repeat & DAY_BITS[i]) != 0);
        }
    }

    public void setOnRepeatItemClickedListener(OnRepeatItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * Shows the popup at the bottom of the window the view is in.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OnRepeatItemClickedListener {
        /**
         * A day was toggled; the timing's repeat byte already holds the change.
         */
        void repeatItemClicked(OgeLightTiming timing);
    }
}
