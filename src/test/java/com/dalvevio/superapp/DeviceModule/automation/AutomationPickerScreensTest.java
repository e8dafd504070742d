/*
 * Drives two picker screens under Robolectric with a plain Application: the delay list together
 * with its custom-delay screen, and the effective-period screen for an OgeAutomationModel. Each
 * test builds its activity from a start Intent, clicks views and reads the result Intent the
 * shadow keeps. The delay test hands the custom screen's result back to the list screen by hand
 * through receiveResult. The list rows only exist as children after layout has run.
 */
package com.dalvevio.superapp.DeviceModule.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevio.data.model.OgeAutomationModel;
import com.dalvevio.superapp.DeviceModule.scene.TaskAddCustomDelayActivity;
import com.dalvevio.superapp.DeviceModule.scene.TaskAddDelayActivity;
import com.dalvevio.superapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The delay and effective-period pickers the automation screens open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutomationPickerScreensTest {

    @Test
    public void aDelayOffThePresetsIsShownAsCustomAndAChosenCustomDelayGoesBackInOneStep() {
        // 15 s is not a preset (0..10 s, 30 s), so the list should fall back to its custom row.
        Intent start = new Intent().putExtra("DELAY_TIME", 15);
        TaskAddDelayActivity delay = Robolectric.buildActivity(TaskAddDelayActivity.class, start).setup().get();
        RecyclerView rows = (RecyclerView) delay.findViewById(R.id.rv);
        layout(rows);
        // 0..10 s, 30 s, then the custom row holding the current value
        assertEquals(13, rows.getAdapter().getItemCount());
        // Index 12 is the last of the 13 rows, the custom one; its label appends the current value
        // in brackets.
        TextView custom = (TextView) rows.getChildAt(12).findViewById(R.id.tv_name);
        assertEquals(delay.getString(R.string.custom_time) + "(15s)", custom.getText().toString());

        // Clicking the custom row starts the custom screen for a result and passes the current 15
        // s along.
        rows.getChildAt(12).performClick();
        ShadowActivity.IntentForResult toCustom = shadowOf(delay).getNextStartedActivityForResult();
        TaskAddCustomDelayActivity screen = Robolectric.buildActivity(TaskAddCustomDelayActivity.class,
                toCustom.intent).setup().get();
        EditText seconds = (EditText) screen.findViewById(R.id.et_delay);
        assertEquals("15", seconds.getText().toString());
        // An empty field is rejected with a toast, and the screen stays open.
        seconds.setText("");
        screen.findViewById(R.id.uikit_nav_right).performClick();
        assertEquals(screen.getString(R.string.task_custom_delay_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        seconds.setText("45");
        screen.findViewById(R.id.uikit_nav_right).performClick();
        assertTrue(screen.isFinishing());

        // Once the custom result is delivered, the list screen finishes at once and forwards 45
        // under the same DELAY_TIME key.
        shadowOf(delay).receiveResult(toCustom.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(delay.isFinishing());
        assertEquals(45, shadowOf(delay).getResultIntent().getIntExtra("DELAY_TIME", 0));
    }

    @Test
    public void effectivePeriodReturnsTheChosenDaysAndAllDayWindow() {
        OgeAutomationModel model = new OgeAutomationModel();
        model.setPeriod(-2);// every day
        // Times are seconds from today's midnight: 8 * 3600 = 28800 gives "08:00", and 20 * 3600 +
        // 30 * 60 = 73800 gives "20:30".
        model.setStartTime(OgeAutomationModel.getTodayZeroSecond() + 8 * 3600);
        model.setEndTime(OgeAutomationModel.getTodayZeroSecond() + 20 * 3600 + 30 * 60);
        Intent start = new Intent().putExtra("OgeAutomationModel", model);
        AutomationEffectiveTimePeriodActivity screen = Robolectric.buildActivity(
                AutomationEffectiveTimePeriodActivity.class, start).setup().get();
        CheckBox allDay = (CheckBox) screen.findViewById(R.id.cb_all_day);
        assertFalse(allDay.isChecked());
        assertEquals("08:00", ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("20:30", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());

        // Saturday and Sunday off: workdays (0x3E) remain; the bits above the day mask are kept
        LinearLayout days = (LinearLayout) screen.findViewById(R.id.ll_days);
        days.getChildAt(5).performClick();
        days.getChildAt(6).performClick();
        // Checking all-day hides the start-time row (and the end-time row with it, as the saved
        // window shows).
        allDay.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_start_time).getVisibility());
        screen.findViewById(R.id.uikit_nav_right).performClick();

        OgeAutomationModel back = (OgeAutomationModel) shadowOf(screen).getResultIntent()
                .getSerializableExtra("OgeAutomationModel");
        // -2 has low byte 0xFE; clearing the two clicked days removes 0xC0 and leaves 0x3E.
        assertEquals(0x3E, back.getPeriod() & 0xFF);
        // -2 & ~0xFE is -256, so bit 0 and the upper 24 bits must come back unchanged.
        assertEquals(-2 & ~0xFE, back.getPeriod() & ~0xFE);
        // With all-day set, the window saved is today's zero second to tomorrow's.
        assertEquals(OgeAutomationModel.getTodayZeroSecond(), back.getStartTime());
        assertEquals(OgeAutomationModel.getTomorrowZeroSecond(), back.getEndTime());
    }

    /**
     * Idles the main looper so that posted work runs, then measures and lays out at 720x1280 so
     * that the RecyclerView creates the row children that getChildAt reads.
     */
    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }
}
