/*
 * Binds rows of a QuickAdapter subclass through convert. It also checks that clear, addAll, remove
 * and add work on the adapter's own items while the list given to the constructor stays as it was.
 */
package com.dalvevio.uilib.quickadapter;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevio.superapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickAdapterTest {

    @Test
    public void rowsAreBoundFromTheirItemsAndTheCallersListStaysIntact() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> timings = new ArrayList<>(Arrays.asList("08:00", "22:30"));
        // Each row gets the item as its title and has its message view hidden (GONE).
        QuickAdapter<String> adapter = new QuickAdapter<String>(activity, R.layout.uikit_popup_top, timings) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                helper.setText(R.id.uikit_popup_title, item);
                helper.setVisibleOrGone(R.id.uikit_popup_message, false);
            }
        };
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);

        // A null convertView makes the adapter inflate a new row for index 1, which is "22:30".
        View row = adapter.getView(1, null, listView);
        assertEquals("22:30", ((TextView) row.findViewById(R.id.uikit_popup_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.uikit_popup_message).getVisibility());
        // getItem is typed, as the screens use it.
        String second = adapter.getItem(1);
        assertEquals("22:30", second);

        // The refresh the timing list does: clear the adapter, then add the caller's list again.
        adapter.clear();
        adapter.addAll(timings);
        assertEquals(2, adapter.getCount());
        // remove(0) drops "08:00" and leaves ["22:30"], then add appends to give ["22:30",
        // "07:15"].
        adapter.remove(0);
        adapter.add("07:15");
        assertEquals("22:30", adapter.getItem(0));
        assertEquals("07:15", adapter.getItem(1));
        // The caller's list is unchanged, so the adapter must hold its own copy of the items.
        assertEquals(Arrays.asList("08:00", "22:30"), timings);

        // A recycled row is bound again with the new item.
        View recycled = adapter.getView(1, row, listView);
        assertEquals("07:15", ((TextView) recycled.findViewById(R.id.uikit_popup_title)).getText().toString());
    }
}
