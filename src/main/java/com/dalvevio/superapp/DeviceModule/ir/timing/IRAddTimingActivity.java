/*
 * Edits one timed action for an infrared appliance whose action is an ACState, built from the hour
 * and minute pickers, seven weekday toggles and an ACStateEditor into an OgeIrApplianceTiming.
 * onCreate either fills a fresh timing with defaults or works on a clone of the one passed in,
 * then wires the day toggles, the state editor and one shared response callback. save copies the
 * pickers and editor back into the timing, then either hands it straight back for a virtual device
 * or sends it with operateIRTimings. Both server calls, save and delete, go through mCallback,
 * which closes the screen with RESULT_OK on success.
 */
package com.dalvevio.superapp.DeviceModule.ir.timing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.data.model.OgeCommonTiming;
import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.data.model.OgeIrApplianceTiming;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.DeviceModule.ir.ACStateEditor;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.NumberPickerView;
import com.dalvevio.uilib.accontrol.ACState;

import java.util.Calendar;

/**
 * 添加/编辑红外家电定时. Started for a result with "OgeCommonDeviceModel" (the remote),
 * "OgeIRDeviceModel" and, to edit, "OgeCommonTiming" (an OgeIrApplianceTiming). Saving adds or
 * changes the timing on the server (operateIRTimings) and answers OK; a virtual device's new timing
 * comes back as "OgeCommonTiming" instead.
 */
public class IRAddTimingActivity extends BaseCompatActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.picker_hour)
    NumberPickerView mPickerHour;
    @Bind(R.id.picker_minute)
    NumberPickerView mPickerMinute;
    @Bind(R.id.tv_repeat)
    TextView mTvRepeat;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    /**
     * One view per weekday, in REPEAT_IDS order, so index i shows bit REPEAT_BITS[i]; it is filled
     * in onCreate before updateRepeatViews first runs.
     */
    TextView[] mRepeatTvs;
    ACStateEditor mStateEditor;

    /**
     * Day bits of the period, Sunday first (the same bits as the plug's timings).
     */
    private static final int[] REPEAT_BITS = {0x80, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40};
    /**
     * Views for the seven day toggles, matched by index to REPEAT_BITS, so the first one is
     * Sunday.
     */
    private static final int[] REPEAT_IDS = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7};

    private OgeSwitchModel device;
    private OgeIrApplianceTiming mTiming;
    /**
     * True when no timing came in the intent; it picks the add or modify code in save and hides
     * the delete button.
     */
    private boolean mIsNew;
    /**
     * Shared by save and onDeleteClicked, so each server answer is handled the same way whichever
     * call made it.
     */
    private IResponseCallback mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_ir_add_timing);
        ButterKnife.bind(this);
        device = (OgeSwitchModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        OgeIRDeviceModel irDevice = (OgeIRDeviceModel) getIntent().getSerializableExtra("OgeIRDeviceModel");
        OgeIrApplianceTiming timing = (OgeIrApplianceTiming) getIntent().getSerializableExtra("OgeCommonTiming");
        mIsNew = timing == null;
        if (mIsNew) {
            // new timings: enabled, no repeat, the appliance switched on at 26 °C in auto mode
            mTiming = new OgeIrApplianceTiming();
            mTiming.setEnabled(1);
            mTiming.setPeriod(0);
            mTiming.setDeviceId(device.getDeviceID());
            mTiming.setApplianceID(irDevice.getApplianceID());
            mTiming.setActionStruct(new byte[]{ACState.POWER_ON, 0, 26, 0, 0});
            mNavBar.setText(getString(R.string.add_timer));
            mBtnDelete.setVisibility(View.GONE);
        } else {
            // Edits go to a clone, so the timing read from the intent keeps its old values while
            // the user changes things.
            mTiming = timing.clone();
            mNavBar.setText(getString(R.string.edit_timer));
            mBtnDelete.setVisibility(View.VISIBLE);
        }
        // Set for new and edited timings alike, so the timing carries the current user as its last
        // modifier.
        mTiming.setLastModifyUser(SeeTimeSmartSDK.getInstance().getUid());

        Calendar calendar = Calendar.getInstance();
        // The pickers start at the timing's stored execute time, read through a Calendar in the
        // phone's default time zone.
        calendar.setTime(mTiming.getExecuteTimeDate());
        mPickerHour.setPickedIndexRelativeToRaw(calendar.get(Calendar.HOUR_OF_DAY));
        mPickerMinute.setPickedIndexRelativeToRaw(calendar.get(Calendar.MINUTE));

        mRepeatTvs = new TextView[REPEAT_IDS.length];
        for (int i = 0; i < REPEAT_IDS.length; i++) {
            final int bit = REPEAT_BITS[i];
            mRepeatTvs[i] = (TextView) findViewById(REPEAT_IDS[i]);
            mRepeatTvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // XOR flips only this day's bit and the mask keeps the period within one byte;
                    // for example, period 0x06 (Monday and Tuesday) with Monday tapped gives 0x06
                    // ^ 0x02 = 0x04, Tuesday only.
                    mTiming.setPeriod((mTiming.getPeriod() ^ bit) & 0xFF);
                    updateRepeatViews();
                }
            });
        }
        // Run once so the toggles and the summary text match the loaded period before any tap.
        updateRepeatViews();

        byte[] action = mTiming.getActionStruct();
        // The temperature byte is read unsigned with & 0xFF, so the default 26 stays 26 and a byte
        // above 127 does not turn negative; the other four bytes go in as they are.
        mStateEditor = new ACStateEditor(this, new ACState(action[0], action[1], action[2] & 0xFF, action[3], action[4]));

        mCallback = new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                super.before(request);
                showProgressLayer(R.string.hold_on);
            }

            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                // Answers with the intent this screen was started with, so the caller gets its own
                // extras back.
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                // After an error or a timeout the screen stays open so the user can try again; the
                // progress layer is still closed in after.
                Toast.makeText(activity, R.string.op_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                Toast.makeText(activity, R.string.op_timeout, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void after(IRequest request) {
                super.after(request);
                closeProgressLayer();
            }
        };

        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void updateRepeatViews() {
        for (int i = 0; i < mRepeatTvs.length; i++) {
            // A day's view is selected when its bit is set in the period.
            mRepeatTvs[i].setSelected((mTiming.getPeriod() & REPEAT_BITS[i]) != 0);
        }
        mTvRepeat.setText(getString(R.string.timing_repeat) + ":" + mTiming.getRepeatString(mTvRepeat));
    }

    private void save() {
        // The picked hour and minute replace the execute time only here, at save time.
        mTiming.setExecuteTime(OgeCommonTiming.timeToDate(mPickerHour.getValue(), mPickerMinute.getValue()));
        ACState state = mStateEditor.getState();
        // Only the first three bytes (power, mode, temperature) are overwritten; bytes 3 and 4
        // keep what the timing already held.
        byte[] action = mTiming.getActionStruct();
        action[0] = (byte) state.getPower();
        action[1] = (byte) state.getMode();
        action[2] = (byte) state.getTemperature();
        mTiming.setActionStruct(action);
        // For a virtual device nothing is sent: the timing is returned under "OgeCommonTiming" on
        // the start intent for the caller to keep.
        if (device.isVirtualDevice()) {
            Intent intent = getIntent();
            intent.putExtra("OgeCommonTiming", mTiming);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // 0: add, 2: modify
        SeeTimeSmartSDK.operateIRTimings(device, mIsNew ? 0 : 2, mTiming, mCallback);
    }

    /**
     * The button is shown only when editing, so mTiming here is the clone of an existing timing;
     * success closes the screen with RESULT_OK through mCallback, as a save does.
     */
    @OnClick(R.id.btn_delete)
    public void onDeleteClicked() {
        // 1: delete
        SeeTimeSmartSDK.operateIRTimings(device, 1, mTiming, mCallback);
    }
}
