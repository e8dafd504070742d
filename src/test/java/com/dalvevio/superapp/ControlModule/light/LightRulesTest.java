/*
 * Checks the rules the light screens rest on. TimingAdapterHelper lists timings by time of day
 * while leaving the caller's list in its original order. ClockTimezoneSettingActivity turns a
 * minute offset into a signed hours-and-minutes parameter and back, and formats it as text.
 * LightTimingSetNameActivity accepts a name only if it is non-blank and short enough, and posts
 * the trimmed name on the EventBus. C0x0201_09Parser reads a scene record into OgeLightScene
 * objects. The name test registers a Names subscriber and always unregisters it, so later tests
 * get no leftover events.
 */
package com.dalvevio.superapp.ControlModule.light;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalvevio.MyApplication;
import com.dalvevio.common.BytesIO;
import com.dalvevio.data.control.light.C0x0201_09Parser;
import com.dalvevio.data.model.OgeLightScene;
import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.superapp.ControlModule.light.clock.ClockTimezoneSettingActivity;
import com.dalvevio.superapp.ControlModule.light.timing.TimingAdapterHelper;
import com.dalvevio.superapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the light screens rest on: timing order, the time zone parameter, the timing name limits
 * and the lamp's scene record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LightRulesTest {

    @Test
    public void timingsAreListedByTimeOfDayWithoutTouchingTheCallersList() {
        // The three null arguments are not used when listing timings.
        RecyclerView view = new RecyclerView(MyApplication.getInstance());
        TimingAdapterHelper helper = new TimingAdapterHelper(MyApplication.getInstance(), view, null, null, null);
        // Created at 22:00 and 06:15 and added in reverse time order, so the sort shows in the
        // first row.
        OgeLightTiming late = new OgeLightTiming(1, OgeLightTiming.timeToDate(22, 0), false, 0, 1, 0, "late", 3, 1, 1);
        OgeLightTiming early = new OgeLightTiming(1, OgeLightTiming.timeToDate(6, 15), true, 0, 2, 0, "early", 3, 1, 1);
        List<OgeLightTiming> timings = new ArrayList<>(Arrays.asList(late, early));
        helper.refresh(timings);
        assertEquals(2, view.getAdapter().getItemCount());
        // The caller's list keeps its order, so the helper sorts its own copy.
        assertEquals(late, timings.get(0));
        // A measure and layout pass makes the RecyclerView create its rows; before it there are no
        // children to read.
        view.measure(0, 0);
        view.layout(0, 0, 480, 800);
        android.widget.TextView first = (android.widget.TextView) view.getChildAt(0).findViewById(R.id.tv_timing_time);
        assertEquals("06:15", first.getText().toString());
    }

    @Test
    public void timeZoneParameterKeepsHoursAndMinutesWithTheSameSign() {
        // Both bytes carry the offset's sign: 345 minutes gives {5, 45}, and -210 gives {-3, -30},
        // which fromParam sums back to -210.
        assertArrayEquals(new byte[]{5, 45}, ClockTimezoneSettingActivity.toParam(5 * 60 + 45));
        assertArrayEquals(new byte[]{-3, -30}, ClockTimezoneSettingActivity.toParam(-(3 * 60 + 30)));
        assertEquals(-(3 * 60 + 30), ClockTimezoneSettingActivity.fromParam(new byte[]{-3, -30}));
        // The text always shows a sign and two-digit hours and minutes, including +00:00 at zero.
        assertEquals("UTC-03:30", ClockTimezoneSettingActivity.format(-210));
        assertEquals("UTC+00:00", ClockTimezoneSettingActivity.format(0));
    }

    @Test
    public void timingNameMustBeGivenAndFitTheDevicesField() {
        Names names = new Names();
        EventBus.getDefault().register(names);
        try {
            // A name of spaces only counts as empty: a toast is shown and the screen stays open.
            LightTimingSetNameActivity empty = nameScreen("  ");
            empty.findViewById(R.id.uikit_nav_right).performClick();
            assertFalse(empty.isFinishing());
            assertEquals(empty.getString(R.string.please_fill_tag), ShadowToast.getTextOfLatestToast());

            // A 36-character name is refused without closing the screen and without posting
            // anything.
            LightTimingSetNameActivity tooLong = nameScreen("abcdefghijklmnopqrstuvwxyz0123456789");
            tooLong.findViewById(R.id.uikit_nav_right).performClick();
            assertFalse(tooLong.isFinishing());
            assertTrue(names.received.isEmpty());

            // Surrounding spaces are trimmed before the name is posted, and the screen then
            // finishes.
            LightTimingSetNameActivity good = nameScreen(" Night light ");
            good.findViewById(R.id.uikit_nav_right).performClick();
            assertTrue(good.isFinishing());
            assertEquals(Arrays.asList("Night light"), names.received);
        } finally {
            EventBus.getDefault().unregister(names);
        }
    }

    @Test
    public void sceneRecordsAreReadBackAsSetScenes() {
        // Two header bytes (0x09 and the count) plus, for each scene, a serial byte, a style byte,
        // 10 RGBWT bytes and a 32-byte name.
        byte[] content = new byte[2 + 2 * (1 + 1 + 10 + 32)];
        BytesIO io = new BytesIO(content);
        io.put((byte) 0x09);
        io.put((byte) 2);
        for (int i = 1; i <= 2; i++) {
            io.put((byte) i);
            io.put((byte) OgeLightTiming.BREATHING);
            // The first colour byte is set to the scene number, so scene 2's getRGBWT()[0] reads
            // back as 2.
            io.put(new byte[]{(byte) i, 0, 0, 0, 0, 0, 0, 4, 0, 0});
            io.put("Scene " + i, 32);
        }
        // The parser is given a null header and returns the scenes as a list.
        List<OgeLightScene> scenes = (List<OgeLightScene>) new C0x0201_09Parser().parser(null, content);
        assertEquals(2, scenes.size());
        assertEquals(2, scenes.get(1).getSerial());
        assertEquals("Scene 2", scenes.get(1).getName());
        assertEquals(OgeLightTiming.BREATHING, scenes.get(1).getStyle());
        assertEquals(2, scenes.get(1).getRGBWT()[0]);
        // A scene read from a record is not marked reset.
        assertFalse(scenes.get(0).isReseted());
    }

    private static LightTimingSetNameActivity nameScreen(String name) {
        Intent intent = new Intent(MyApplication.getInstance(), LightTimingSetNameActivity.class);
        // The screen opens with "old" as the current name; the field is overwritten afterwards.
        intent.putExtra("timingName", "old");
        LightTimingSetNameActivity screen = Robolectric.buildActivity(LightTimingSetNameActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_timing_name)).setText(name);
        return screen;
    }

    /**
     * Listens for new names the way the timing screen does.
     */
    public static class Names {
        /**
         * Collects every name posted under the tag, in arrival order.
         */
        final List<String> received = new ArrayList<>();

        @Subscriber(tag = "receive_tag_modify")
        public void name(String name) {
            received.add(name);
        }
    }
}
