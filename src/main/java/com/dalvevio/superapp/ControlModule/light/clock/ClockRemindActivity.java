/*
 * Edits the snooze fields of an alarm timing passed in the "timing" extra. onCreate bounds the two
 * pickers and loads the switch, count and interval from the timing, closing if none was passed.
 * save writes them back into the same object and returns it. Leaving by the back button returns no
 * data.
 */
package com.dalvevio.superapp.ControlModule.light.clock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * 闹钟贪睡设置：开关、再响次数和间隔（分钟），保存后以"SET_TIMING"返回
 */
public class ClockRemindActivity extends BaseCompatActivity {

    /**
     * Ranges set on the pickers: the count runs from 1 to 5 and the interval from 1 to 30 minutes.
     */
    public static final int MIN_TIMES = 1, MAX_TIMES = 5;
    public static final int MIN_INTERVAL = 1, MAX_INTERVAL = 30;

    private OgeLightTiming timing;
    private CheckBox cbSnooze;
    private NumberPicker npTimes;
    private NumberPicker npInterval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_remind);
        timing = (OgeLightTiming) getIntent().getSerializableExtra("timing");
        if (timing == null) {
            finish();
            return;
        }
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        navBar.setRightText(getString(R.string.save));
        navBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        cbSnooze = (CheckBox) findViewById(R.id.cb_snooze);
        npTimes = (NumberPicker) findViewById(R.id.np_snooze_times);
        npInterval = (NumberPicker) findViewById(R.id.np_snooze_interval);
        npTimes.setMinValue(MIN_TIMES);
        npTimes.setMaxValue(MAX_TIMES);
        npInterval.setMinValue(MIN_INTERVAL);
        npInterval.setMaxValue(MAX_INTERVAL);
        // Any nonzero stored switch counts as on; save writes back only 1 or 0.
        cbSnooze.setChecked(timing.getAlarmRemindSwitch() != 0);
        npTimes.setValue(timing.getAlarmRemindTimes());
        npInterval.setValue(timing.getAlarmInterval());
    }

    private void save() {
        // The passed timing object is changed in place and sent back whole, so its other fields
        // return as they came.
        timing.setAlarmRemindSwitch(cbSnooze.isChecked() ? 1 : 0);
        timing.setAlarmRemindTimes(npTimes.getValue());
        timing.setAlarmInterval(npInterval.getValue());
        Intent data = new Intent();
        data.putExtra("SET_TIMING", timing);
        setResult(RESULT_OK, data);
        finish();
    }
}
