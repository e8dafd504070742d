package com.dalvevio.superapp.view;

import android.content.Context;

import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NumberPickerView;

/**
 * Picks how many days before an event it is reminded: 1 to 30. Confirm sets the copy's remind
 * days.
 */
public class TimingRemindPickerPopWindow extends AbstractPickerPopWindow {
    private static final int MAX_DAYS = 30;

    private final NumberPickerView mPicker;

    public TimingRemindPickerPopWindow(Context context, OgeLightTiming timing) {
        super(context, timing, R.string.uikit_pick_remind);
        // 30 rows: row 0 shows 1 day and row 29 shows 30.
        String[] values = new String[MAX_DAYS];
        for (int i = 0; i < MAX_DAYS; i++) {
            values[i] = context.getString(R.string.uikit_days_format, i + 1);
        }
        mPicker = new NumberPickerView(context);
        // Row i is i + 1 days; an unset (0) value shows the first row.
        mPicker.setDisplayedValuesAndPickedIndex(values, timing.getRemindDays() - 1, true);
        setPicker(mPicker);
    }

    @Override
    protected int fillTiming() {
        // This is the inverse of the row mapping, so row 0 stores 1 day.
        mTiming.setRemindDays(mPicker.getValue() + 1);
        return TYPE_EVENT_REMIND;
    }
}
