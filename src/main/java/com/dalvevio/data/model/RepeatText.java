package com.dalvevio.data.model;

import android.content.res.Resources;
import android.view.View;

import com.dalvevio.data.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text of a weekday repeat mask, as OgeUserSceneModel shows it: Monday is bit 1 through Saturday
 * bit 6, Sunday the top bit 0x80, bit 0 is unused.
 */
class RepeatText {

    private RepeatText() {
    }

    /**
     * Weekend (0xC0), single (0), every day (0xFE) and workdays (0x3E) get one word; any other
     * mask lists its days from Monday to Sunday, joined with separator.
     */
    static String of(View v, int period, String separator) {
        Resources res = v.getResources();
        // Period may come in as a signed byte, negative when Sunday is set; masking gives 0..255.
        int mask = period & 0xFF;
        // Named masks are checked before listing days, so Saturday plus Sunday reads as weekend,
        // not two days.
        if (mask == 0xC0) {
            return res.getString(R.string.weekend);
        }
        if (mask == 0) {
            return res.getString(R.string.single);
        }
        if (mask == 0xFE) {
            return res.getString(R.string.everyday);
        }
        if (mask == 0x3E) {
            return res.getString(R.string.workday);
        }
        // Bit 0 has no day, so a mask of only 0x01 lists nothing.
        int[] bits = {0x02, 0x04, 0x08, 0x10, 0x20, 0x40, 0x80};
        int[] names = {R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday,
                R.string.friday, R.string.saturday, R.string.sunday};
        List<String> days = new ArrayList<>();
        for (int i = 0; i < bits.length; i++) {
            // 0x0A gives Monday and Wednesday, in that order.
            if ((mask & bits[i]) == bits[i]) {
                days.add(res.getString(names[i]));
            }
        }
        // Reached only when the unused bit 0 is the one set.
        if (days.isEmpty()) {
            return res.getString(R.string.single);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < days.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(days.get(i));
        }
        return sb.toString();
    }
}
