/*
 * Lists a feeder's feeding timings and lets the user add or delete them through the SDK. onCreate
 * builds the list, a 24-hour time picker and one check box per weekday, then asks the device for
 * its timings. add and delete send an operation with the same shared callback, and every
 * successful answer goes through show, which rebuilds both mTimings and the visible rows. mTimings
 * and the adapter always hold the same entries in the same order, so a tapped row index selects
 * its timing.
 */
package com.dalvevio.superapp.ControlModule.feeder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeCommonTiming;
import com.dalvevio.data.model.OgeSwitchTiming;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.CustomDialog;
import com.dalvevio.uilib.NavigationBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 喂食定时：喂食机的定时（与插座相同的定时指令和 OgeSwitchTiming，每条为某时喂食一次，可按星期重复），
 * 打开时从喂食机读出；下方选时间和星期后添加，点一条确认后删除
 */
public class FishTimingListActivity extends BaseCompatActivity {
    /** The period bits of Monday to Sunday. */
    private static final int[] DAY_BITS = {0x02, 0x04, 0x08, 0x10, 0x20, 0x40, 0x80};
    /**
     * Labels for the check boxes, index for index with DAY_BITS, so check box i sets bit
     * DAY_BITS[i].
     */
    private static final int[] DAY_NAMES = {R.string.week1, R.string.week2, R.string.week3, R.string.week4,
            R.string.week5, R.string.week6, R.string.week7};

    ListView mLvTiming;
    TimePicker mTpTime;
    /**
     * Sized from DAY_BITS so that index i of the boxes, DAY_BITS and DAY_NAMES all mean the same
     * weekday.
     */
    final CheckBox[] mDays = new CheckBox[DAY_BITS.length];
    private OgeCommonDeviceModel mDevice;
    private final List<OgeSwitchTiming> mTimings = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /** Each answer of the feeder (query, add, delete) is its whole list of timings. */
    private final DefaultResponseCallback mCallback = new DefaultResponseCallback() {
        @Override
        public void success(IRequest request, IResponse response) {
            show((List<OgeSwitchTiming>) response.getResult());
        }

        @Override
        public void error(IRequest request, IResponse response) {
            Toast.makeText(activity, R.string.op_error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void timeout(IRequest request) {
            Toast.makeText(activity, R.string.op_timeout, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_timing);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        navBar.setText(R.string.setting_feed);
        mDevice = getIntentDevice();
        if (mDevice == null) {
            finish();
            return;
        }
        mLvTiming = (ListView) findViewById(R.id.lv_timing);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mLvTiming.setAdapter(mAdapter);
        TextView empty = (TextView) findViewById(R.id.tv_empty);
        empty.setText(getString(R.string.fish_no_timing, mDevice.getDeviceName()));
        // Shown in place of the list while the adapter has no rows, naming the device.
        mLvTiming.setEmptyView(empty);
        mLvTiming.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position doubles as the index into mTimings, because show fills both in
                // the same loop.
                delete(mTimings.get(position));
            }
        });
        mTpTime = (TimePicker) findViewById(R.id.tp_time);
        mTpTime.setIs24HourView(true);
        LinearLayout days = (LinearLayout) findViewById(R.id.ll_days);
        for (int i = 0; i < mDays.length; i++) {
            mDays[i] = new CheckBox(this);
            mDays[i].setText(DAY_NAMES[i]);
            days.addView(mDays[i]);
        }
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        // Initial read; the empty view stays up until this answer arrives.
        SeeTimeSmartSDK.queryTimings(mDevice, mCallback);
    }

    /**
     * One feeding at the picked time, on the checked days (none: once).
     */
    private void add() {
        // Every new timing is enabled, has switch state 1, and is stamped with this device and the
        // SDK's current user id before it is sent.
        OgeSwitchTiming timing = new OgeSwitchTiming();
        timing.setEnabled(1);
        timing.setSwitchState(1);
        timing.setDeviceId(mDevice.getDeviceID());
        timing.setLastModifyUser(SeeTimeSmartSDK.getInstance().getUid());
        timing.setExecuteTime(OgeCommonTiming.timeToDate(mTpTime.getCurrentHour(), mTpTime.getCurrentMinute()));
        // Builds the weekday mask. With Monday and Wednesday checked it is 0x02 | 0x08 = 0x0A;
        // with no box checked it stays 0, a one-time feeding. Bit 0x01 is never set here.
        int period = 0;
        for (int i = 0; i < mDays.length; i++) {
            if (mDays[i].isChecked()) {
                period |= DAY_BITS[i];
            }
        }
        timing.setPeriod(period);
        // add passes operation code 0 and delete passes 1; in both cases the reply is handled by
        // mCallback.
        SeeTimeSmartSDK.operateTimings(mDevice, 0, timing, mCallback);
    }

    /**
     * Builds a confirmation dialog whose positive button dismisses it and sends operation 1 for
     * this timing; nothing is removed locally before the reply.
     */
    private void delete(final OgeSwitchTiming timing) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.fish_delete_timing));
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismisss();
                SeeTimeSmartSDK.operateTimings(mDevice, 1, timing, mCallback);
            }
        });
    }

    /**
     * Clears and refills both the backing list and the adapter, so row i always describes
     * mTimings.get(i); an empty reply leaves the empty view showing.
     */
    private void show(List<OgeSwitchTiming> timings) {
        mTimings.clear();
        mTimings.addAll(timings);
        mAdapter.clear();
        // Rows read as the hour and minute, such as "07:30", then the repeat label and
        // getRepeatString's text.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        for (OgeSwitchTiming timing : timings) {
            mAdapter.add(format.format(timing.getExecuteTimeDate()) + " " + getString(R.string.s_repeat)
                    + timing.getRepeatString(mLvTiming));
        }
    }
}
