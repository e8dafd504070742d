/*
 * Edits when an automation is active, working on a copy of its times as minutes of the day.
 * onCreate turns the model's start and end seconds into mStartMinutes and mEndMinutes, ticks "all
 * day" only for exactly today's full day, and ticks the weekday boxes from the period. The time
 * pickers and the all-day box change only these fields and the screen; the model itself is changed
 * only when the right button is tapped, which writes the times and period back and returns it.
 */
package com.dalvevio.superapp.DeviceModule.automation;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.data.model.OgeAutomationModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import java.util.Calendar;

/**
 * 生效时段. Started with "OgeAutomationModel"; the right button answers with the model under the
 * same key, its start time, end time and period set here. All day is today 00:00 to tomorrow
 * 00:00; otherwise both times are today's at the chosen time of day. The weekday boxes are the
 * bits of the period mask, Monday 0x02 to Sunday 0x80; its other bits are kept.
 */
public class AutomationEffectiveTimePeriodActivity extends BaseCompatActivity {
    /**
     * Index i matches child i of mLlDays, so the layout must hold the seven boxes as its first
     * children, Monday to Sunday. Bit 0x01 is no weekday and is never set or cleared here.
     */
    private static final int[] DAY_BITS = {0x02, 0x04, 0x08, 0x10, 0x20, 0x40, 0x80};
    /**
     * The OR of all DAY_BITS: 0x02+0x04+0x08+0x10+0x20+0x40+0x80 = 0xFE. ~DAY_MASK keeps only bit
     * 0x01 and the bits above 0x80.
     */
    private static final int DAY_MASK = 0xFE;

    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.cb_all_day)
    CheckBox mCbAllDay;
    @Bind(R.id.rl_start_time)
    View mRlStartTime;
    @Bind(R.id.rl_end_time)
    View mRlEndTime;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_days)
    LinearLayout mLlDays;

    private OgeAutomationModel mOgeAutomationModel;
    /**
     * Minutes of the day of the start and end time.
     */
    private int mStartMinutes;
    private int mEndMinutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_automation_effective_time);
        ButterKnife.bind(this);
        mNavBar.setText(R.string.automation_period_title);
        setNavBarBackListener(mNavBar);
        // Requires the "OgeAutomationModel" extra, because its getters are called directly below.
        mOgeAutomationModel = (OgeAutomationModel) getIntent().getSerializableExtra("OgeAutomationModel");
        // Only the time of day survives, with date and seconds dropped: 07:30:45 on any day
        // becomes 450.
        mStartMinutes = minutesOfDay(mOgeAutomationModel.getStartTime());
        mEndMinutes = minutesOfDay(mOgeAutomationModel.getEndTime());
        // Equality with today's bounds is exact, so a full day saved on an earlier date shows
        // unticked, with both times at 00:00.
        mCbAllDay.setChecked(mOgeAutomationModel.getStartTime() == OgeAutomationModel.getTodayZeroSecond()
                && mOgeAutomationModel.getEndTime() == OgeAutomationModel.getTomorrowZeroSecond());
        // Toggling the box only hides or shows the time rows. The minute values are kept and show
        // again when it is unticked.
        mCbAllDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateTimeUI();
            }
        });
        // For example, period 0x06 ticks Monday and Tuesday.
        for (int i = 0; i < DAY_BITS.length; i++) {
            ((CheckBox) mLlDays.getChildAt(i)).setChecked((mOgeAutomationModel.getPeriod() & DAY_BITS[i]) != 0);
        }
        updateTimeUI();
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Times are in seconds, so each minute of the day adds 60.
                long zero = OgeAutomationModel.getTodayZeroSecond();
                if (mCbAllDay.isChecked()) {
                    mOgeAutomationModel.setStartTime(zero);
                    mOgeAutomationModel.setEndTime(OgeAutomationModel.getTomorrowZeroSecond());
                } else {
                    // For example, 08:30 is 510 minutes, so the start is zero + 30600. An end
                    // earlier than the start is stored as it is, also on today.
                    mOgeAutomationModel.setStartTime(zero + mStartMinutes * 60);
                    mOgeAutomationModel.setEndTime(zero + mEndMinutes * 60);
                }
                // Clears the weekday bits, then sets the ticked ones. For example, 0x83 with only
                // Wednesday ticked gives 0x83 & ~0xFE = 0x01, then 0x01 | 0x08 = 0x09.
                int period = mOgeAutomationModel.getPeriod() & ~DAY_MASK;
                for (int i = 0; i < DAY_BITS.length; i++) {
                    if (((CheckBox) mLlDays.getChildAt(i)).isChecked()) {
                        period |= DAY_BITS[i];
                    }
                }
                mOgeAutomationModel.setPeriod(period);
                Intent intent = new Intent();
                intent.putExtra("OgeAutomationModel", mOgeAutomationModel);
                // The same model object, changed in place, goes back under the key it came in
                // with.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * One handler serves both rows. The picker opens in 24-hour mode at the tapped row's current
     * time.
     */
    @OnClick({R.id.rl_start_time, R.id.rl_end_time})
    public void onViewClicked(final View view) {
        // For example, 510 minutes opens the picker at hour 8, minute 30.
        int minutes = view.getId() == R.id.rl_start_time ? mStartMinutes : mEndMinutes;
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                // The captured view decides which field the chosen time replaces.
                if (view.getId() == R.id.rl_start_time) {
                    mStartMinutes = hourOfDay * 60 + minute;
                } else {
                    mEndMinutes = hourOfDay * 60 + minute;
                }
                updateTimeUI();
            }
        }, minutes / 60, minutes % 60, true).show();
    }

    private void updateTimeUI() {
        int visibility = mCbAllDay.isChecked() ? View.GONE : View.VISIBLE;
        mRlStartTime.setVisibility(visibility);
        mRlEndTime.setVisibility(visibility);
        // For example, 510 is shown as "08:30".
        mTvStartTime.setText(String.format("%02d:%02d", mStartMinutes / 60, mStartMinutes % 60));
        mTvEndTime.setText(String.format("%02d:%02d", mEndMinutes / 60, mEndMinutes % 60));
    }

    /**
     * Multiplies epoch seconds by 1000 into milliseconds, then reads hour and minute in the
     * phone's default time zone.
     */
    private static int minutesOfDay(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
