package com.dalvevio.superapp.view;

import android.content.Context;

import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NumberPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the day of an event timing, from today to a year ahead. Confirm sets the copy's new
 * execute time to the start (00:00) of the picked day, in seconds; the caller adds the hour and
 * minute.
 */
public class TimingDatePickerPopWindow extends AbstractPickerPopWindow {
    /**
     * 366 rows, today plus the next 365 days.
     */
    private static final int DAYS = 366;

    private final NumberPickerView mPicker;
    /**
     * Start of today; row i is this day plus i days.
     */
    private final Calendar mToday;

    public TimingDatePickerPopWindow(Context context, OgeLightTiming timing) {
        super(context, timing, R.string.uikit_pick_date);
        mToday = Calendar.getInstance();
        // mToday is cut to 00:00 so each row, and the time written on confirm, is a midnight.
        startOfDay(mToday);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.getDefault());
        String[] days = new String[DAYS];
        // The loop walks a clone so mToday keeps marking row 0.
        Calendar day = (Calendar) mToday.clone();
        for (int i = 0; i < DAYS; i++) {
            days[i] = format.format(day.getTime());
            // Stepping by calendar day, not by 86400000 ms, keeps every row at midnight across
            // daylight-saving changes.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        mPicker = new NumberPickerView(context);
        mPicker.setDisplayedValuesAndPickedIndex(days, indexOf(timing), true);
        setPicker(mPicker);
    }

    /**
     * Row of the day already set: the new execute time if there is one, else the execute time;
     * today when neither is set or the day has passed. Times below 1000 count as unset.
     */
    private int indexOf(OgeLightTiming timing) {
        long seconds = timing.getNewExecuteTime() >= 1000 ? timing.getNewExecuteTime()
                : timing.getExecuteTime();
        if (seconds < 1000) {
            return 0;
        }
        Calendar set = Calendar.getInstance();
        // Execute times are in seconds and Calendar wants milliseconds.
        set.setTimeInMillis(seconds * 1000);
        startOfDay(set);
        // Rounding absorbs 23- or 25-hour days: 23h / 24h = 0.958, which rounds to 1 day.
        long days = Math.round((set.getTimeInMillis() - mToday.getTimeInMillis()) / 86400000.0);
        // A past day clamps to row 0 and a day past the last row clamps to row 365.
        return (int) Math.max(0, Math.min(DAYS - 1, days));
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    protected int fillTiming() {
        Calendar picked = (Calendar) mToday.clone();
        picked.add(Calendar.DAY_OF_MONTH, mPicker.getValue());
        // Written in seconds to match the timing's other times.
        mTiming.setNewExecuteTime(picked.getTimeInMillis() / 1000);
        return TYPE_EVENT_DATE;
    }
}
