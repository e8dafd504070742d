/*
 * Builds one row per group in the constructor, from the list as it is at that moment; later
 * changes to the list are not shown. Every row closes the popup on tap, then passes its group to
 * mListener. The listener is read at tap time, so it may be set after construction, and with none
 * set a tap just closes the popup.
 */
package com.dalvevio.superapp.DeviceModule.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvevio.data.model.OgeUserGroupModel;
import com.dalvevio.superapp.R;

import java.util.List;

/**
 * List of the user's groups (rooms) dropped from the top of the screen. A tap closes it and
 * reports the group.
 * <p>
 * Type {@link #TYPE_FILTER} (home screen filter) shows each group with the number of its
 * devices; type {@link #TYPE_SELECT} (choosing a room for a device) shows the names only.
 */
public class TopGroupPopWindow extends PopupWindow {
    public static final int TYPE_FILTER = 1;
    public static final int TYPE_SELECT = 2;

    private OnItemClieckedListener mListener;

    public TopGroupPopWindow(Context context, List<OgeUserGroupModel> groups, int type) {
        // Full screen width; the height wraps the rows added below.
        super(LayoutInflater.from(context).inflate(R.layout.uikit_popup_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background (color 0), so only the rows' own background shows.
        setBackgroundDrawable(new ColorDrawable(0));

        LinearLayout items = (LinearLayout) getContentView().findViewById(R.id.uikit_popup_items);
        // 48 dp converted to pixels at the screen's density; for example, density 2.0 gives 96 px.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < groups.size(); i++) {
            final OgeUserGroupModel group = groups.get(i);
            TextView row = new TextView(context);
            if (type == TYPE_FILTER) {
                // The filter type needs a non-null getDeviceModels() list, because its size is the
                // count shown.
                row.setText(context.getString(R.string.uikit_group_count_format,
                        group.getGroupName(), group.getDeviceModels().size()));
            } else {
                row.setText(group.getGroupName());
            }
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(context.getResources().getColor(R.color.uikit_text_dark));
            row.setBackgroundResource(R.color.uikit_dialog_bg);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the listener runs, so a listener that opens another
                    // window does not find this one still showing.
                    dismiss();
                    if (mListener != null) {
                        mListener.onItemClicked(group);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            // Leaves a 1 px gap above each row except the first.
            lp.topMargin = i == 0 ? 0 : 1;
            items.addView(row, lp);
        }
    }

    /**
     * A null listener is allowed; taps then only close the popup.
     */
    public void setOnItemClieckedListener(OnItemClieckedListener listener) {
        mListener = listener;
    }

    public interface OnItemClieckedListener {
        void onItemClicked(OgeUserGroupModel model);
    }
}
