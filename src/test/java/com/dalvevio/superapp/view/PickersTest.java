/*
 * Robolectric tests of NumberPickerView wheels driven by synthetic touches under a plain
 * Application. One test reads the value that ConditionTemperatureSelectPopWindow hands to its
 * confirm listener; the other checks that disable() makes a wheel ignore a drag.
 */
package com.dalvevio.superapp.view;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickersTest {

    @Test
    public void temperaturePopupReturnsTheValuePickedOnTheWheel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> picked = new ArrayList<>();
        // 1000 is what the automation screen passes for a condition without a number.
        ConditionTemperatureSelectPopWindow popWindow = new ConditionTemperatureSelectPopWindow(activity, 1000);
        popWindow.setClickedListener(new ConditionTemperatureSelectPopWindow.OnConfirmClickedListener() {
            @Override
            public void confirm(int t) {
                picked.add(t);
            }
        });
        View root = popWindow.getContentView();
        // The popup is anchored to the activity's decor view, so the activity must be set up
        // first.
        popWindow.show(activity.getWindow().getDecorView());
        assertTrue(popWindow.isShowing());

        FrameLayout content = (FrameLayout) root.findViewById(R.id.uikit_popup_content);
        // The temperature wheel is taken as the first child of the popup's content frame.
        NumberPickerView wheel = (NumberPickerView) content.getChildAt(0);
        // Three rows of 100 px; the finger pulls the column up by one row: the next value.
        wheel.layout(0, 0, 300, 300);
        // Moving from y = 150 to y = 50 pulls the column up by 100 px, one row.
        drag(wheel, 150, 50);

        root.findViewById(R.id.uikit_popup_confirm).performClick();
        assertEquals(1, picked.size());
        // A one-row pull gives 26, one step past the value the wheel showed when it opened.
        // Confirming also closes the popup.
        assertEquals(26, (int) picked.get(0));
        assertFalse(popWindow.isShowing());
    }

    @Test
    public void disabledWheelKeepsItsValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumberPickerView wheel = new NumberPickerView(activity);
        wheel.setDisplayedValuesAndPickedIndex(new String[]{"on", "off", "fade"}, 0, true);
        // Index 2 is "fade", and getValue() reports that index.
        wheel.setPickedIndexRelativeToRaw(2);
        assertEquals(2, wheel.getValue());
        wheel.disable();
        wheel.layout(0, 0, 300, 300);
        // The 100 px downward drag would move an enabled wheel by one row; disabled, it stays at
        // 2.
        drag(wheel, 150, 250);
        assertEquals(2, wheel.getValue());
    }

    /**
     * Sends a full gesture: down, a move 50 ms later and up at 100 ms. x is always 150, the middle
     * of the 300 px wide layouts used by both tests.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150, toY, 0));
    }
}
