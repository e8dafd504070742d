/*
 * Keeps one list of timings that backs the list adapter and feeds both the item taps and the
 * empty-list hint. For a real plug, the list is replaced by each query answer and each EventBus
 * post. For a virtual device, entries are edited here from what the timing screen returns. The
 * subscriber is registered in onCreate and unregistered in onDestroy, so posts reach the screen
 * only while it exists.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeSwitchTiming;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The plug's timings. The navigation bar's right button adds one, a tap edits one
 * (PlugAddTimingActivity). The list is asked from the plug each time the screen shows, and taken
 * over when the timing screen posts the plug's new list. A virtual device keeps its timings here.
 */
public class PlugTimingListActivity extends BaseControlActivity {

    /**
     * Request code for the add/edit screen, checked in onActivityResult.
     */
    private static final int REQUEST_TIMING = 1;

    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.lv_timing)
    ListView mLvTiming;
    @Bind(R.id.tv_no_dingshi)
    View mTvNoDingshi;
    private List<OgeSwitchTiming> mTimings = new ArrayList<>();
    private TimingAdapter mAdapter = new TimingAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCommonDevice == null) {
            return;
        }
        setStatusBarTranslucent();
        setContentView(R.layout.activity_plug_timing_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mNavBar.setText(getString(R.string.timing));
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTiming(null);
            }
        });
        mLvTiming.setAdapter(mAdapter);
        mLvTiming.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTiming(mTimings.get(position));
            }
        });
        // Passing the list itself only redraws, which shows the empty hint before any data
        // arrives.
        refresh(mTimings);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A virtual device has no plug to ask; its list lives only in mTimings.
        if (mCommonDevice != null && !mCommonDevice.isVirtualDevice()) {
            query();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void query() {
        SeeTimeSmartSDK.queryTimings(mCommonDevice, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // The result is cast unchecked to a list of timings.
                refresh((List<OgeSwitchTiming>) response.getResult());
            }

            @Override
            public void timeout(IRequest request) {
                ToastUtils.show(R.string.op_timeout);
            }
        });
    }

    /**
     * The plug's timings after an add or change on the timing screen.
     */
    @Subscriber(tag = "PLUG_EVENT_TAG_0x0402_0x02")
    public void onTimingsChanged(ArrayList<OgeSwitchTiming> timings) {
        refresh(timings);
    }

    private void refresh(List<OgeSwitchTiming> timings) {
        // Passing mTimings itself must skip the copy: clearing it first would empty the very list
        // about to be added back.
        if (timings != mTimings) {
            mTimings.clear();
            mTimings.addAll(timings);
        }
        mAdapter.notifyDataSetChanged();
        // The hint is shown only when there are no timings, and hidden otherwise.
        mTvNoDingshi.setVisibility(mTimings.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * @param timing the timing to edit, null to add one
     */
    private void openTiming(OgeSwitchTiming timing) {
        Intent intent = new Intent(this, PlugAddTimingActivity.class);
        intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
        if (timing != null) {
            intent.putExtra("OgeCommonTiming", timing);
        }
        startActivityForResult(intent, REQUEST_TIMING);
    }

    /**
     * Only a virtual device answers here: the timing screen hands back the timing, which replaces
     * the one with its serial or is added with the next free serial.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TIMING || resultCode != RESULT_OK || data == null) {
            return;
        }
        OgeSwitchTiming timing = (OgeSwitchTiming) data.getSerializableExtra("OgeCommonTiming");
        if (timing == null) {
            return;
        }
        // Serials start at 1; next ends one past the largest serial seen. With serials 2 and 5 and
        // an incoming serial that matches neither, next is max(1, 3, 6) = 6.
        int next = 1;
        for (int i = 0; i < mTimings.size(); i++) {
            // A matching serial is an edit: the entry is replaced in place and the method returns
            // before a serial is assigned.
            if (mTimings.get(i).getSerial() == timing.getSerial()) {
                mTimings.set(i, timing);
                refresh(mTimings);
                return;
            }
            next = Math.max(next, mTimings.get(i).getSerial() + 1);
        }
        timing.setSerial(next);
        mTimings.add(timing);
        refresh(mTimings);
    }

    private class TimingAdapter extends BaseAdapter {
        /**
         * Times show as 24-hour hours and minutes, e.g. 07:30.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());

        @Override
        public int getCount() {
            return mTimings.size();
        }

        @Override
        public OgeSwitchTiming getItem(int position) {
            return mTimings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every field is set again below so no old text stays.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_plug_timing, parent, false);
            }
            OgeSwitchTiming timing = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(format.format(timing.getExecuteTimeDate()));
            // Switch serial 0 means all sockets; any other value is put into the single-socket
            // text, e.g. 2 for the second socket.
            String socket = timing.getSwitchSerial() == 0 ? getString(R.string.plug_timing_all_sockets)
                    : String.format(getString(R.string.plug_timing_socket), timing.getSwitchSerial());
            // Only state 1 reads as on; any other value reads as off.
            String action = getString(timing.getSwitchState() == 1 ? R.string.plug_timing_on : R.string.plug_timing_off);
            ((TextView) convertView.findViewById(R.id.tv_action)).setText(socket + " " + action);
            TextView repeat = (TextView) convertView.findViewById(R.id.tv_repeat);
            repeat.setText(getString(R.string.s_repeat) + timing.getRepeatString(repeat));
            return convertView;
        }
    }
}
