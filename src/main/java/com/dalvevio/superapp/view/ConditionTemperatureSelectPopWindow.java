package com.dalvevio.superapp.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NumberPickerView;

/**
 * Bottom popup that picks the temperature (whole °C, -10 to 50) of an automation condition.
 * Confirm reports the picked temperature; cancel reports nothing.
 */
public class ConditionTemperatureSelectPopWindow extends PopupWindow {
    private static final int MIN = -10;
    private static final int MAX = 50;
    /**
     * Shown when the condition has no usable temperature yet.
     */
    private static final int DEFAULT = 25;

    private final NumberPickerView mPicker;
    private OnConfirmClickedListener mListener;

    /**
     * @param temperature the condition's current temperature; a value outside the range (the
     *                    caller passes 1000 for "not a number") shows the default
     */
    public ConditionTemperatureSelectPopWindow(Context context, int temperature) {
        super(LayoutInflater.from(context).inflate(R.layout.uikit_popup_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PopupRows.setUp(this);
        View root = getContentView();
        ((TextView) root.findViewById(R.id.uikit_popup_title)).setText(R.string.uikit_pick_temperature);
        root.findViewById(R.id.uikit_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.uikit_popup_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, so the listener may open
                // another popup.
                dismiss();
                if (mListener != null) {
                    // Row i shows MIN + i, so row 35 reports 25 and row 0 reports -10. mPicker is
                    // read only on click, after the constructor has set it.
                    mListener.confirm(MIN + mPicker.getValue());
                }
            }
        });

        // MAX - MIN + 1 = 61 rows, -10 to 50 inclusive.
        String[] values = new String[MAX - MIN + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = context.getString(R.string.uikit_temperature_format, MIN + i);
        }
        // Any value outside -10..50 would give an index outside the rows. For example, 1000
        // becomes 25, which is index 35.
        if (temperature < MIN || temperature > MAX) {
            temperature = DEFAULT;
        }
        mPicker = new NumberPickerView(context);
        // The picked index is temperature - MIN. For example, -10 gives 0 and 50 gives 60.
        mPicker.setDisplayedValuesAndPickedIndex(values, temperature - MIN, true);
        ((FrameLayout) root.findViewById(R.id.uikit_popup_content)).addView(mPicker,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PopupRows.dp(context, 150)));
    }

    public void setClickedListener(OnConfirmClickedListener listener) {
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
         * @param temperature the picked temperature in °C
         */
        void confirm(int temperature);
    }
}
