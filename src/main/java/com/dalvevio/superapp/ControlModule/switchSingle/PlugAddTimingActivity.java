/*
 * Lets the user create or edit one scheduled switch action for a plug device. It reads the device
 * and an optional existing timing from the launching intent. It then fills the hour and minute
 * pickers, the weekday toggles, the on/off choice and, for devices with timings per switch, the
 * switch selector. Taps edit that timing object in place. Saving copies the picked time into it,
 * then either hands it back as an activity result for virtual devices or sends it through the SDK,
 * whose success posts the returned list on the event bus and closes the screen; the delete button
 * sends the same timing with operation code 1.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.model.OgeSwitchTiming;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.NumberPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.simple.eventbus.EventBus;

public class PlugAddTimingActivity extends BaseCompatActivity {


    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.picker_hour)
    NumberPickerView mPickerHour;
    @Bind(R.id.picker_minute)
    NumberPickerView mPickerMinute;
    @Bind(R.id.iv_1)
    TextView mIv1;
    @Bind(R.id.iv_2)
    TextView mIv2;
    @Bind(R.id.iv_3)
    TextView mIv3;
    @Bind(R.id.iv_4)
    TextView mIv4;
    @Bind(R.id.iv_5)
    TextView mIv5;
    @Bind(R.id.iv_6)
    TextView mIv6;
    @Bind(R.id.iv_7)
    TextView mIv7;
    @Bind(R.id.tv_open)
    TextView mTvOpen;
    @Bind(R.id.tv_close)
    TextView mTvClose;
    @Bind(R.id.tv_repeat)
    TextView mTvRepeat;
    @Bind(R.id.switch_0)
    TextView mSwitch0;
    @Bind(R.id.switch_1)
    TextView mSwitch1;
    @Bind(R.id.switch_2)
    TextView mSwitch2;
    @Bind(R.id.switch_3)
    TextView mSwitch3;
    @Bind(R.id.switch_4)
    TextView mSwitch4;
    @Bind(R.id.switch_5)
    TextView mSwitch5;
    @Bind(R.id.switch_6)
    TextView mSwitch6;
    @Bind(R.id.switch_7)
    TextView mSwitch7;
    @Bind(R.id.rl_switch)
    RelativeLayout mRlSwitch;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    /**
     * Holds the eight switch selectors, with the index matching the timing's switch serial; it is
     * only created when the device supports timings per switch, so every use is guarded by
     * supportMutilTiming.
     */
    TextView[] mSwitchs;

    // Bit mask per weekday (Sunday first) and its complement for clearing the bit
    private byte[] repeatBytes = new byte[]{(byte) 0x80, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40};
    private int[] weekdayResIds = {R.string.week7, R.string.week1, R.string.week2, R.string.week3, R.string.week4, R.string.week5, R.string.week6,};
    private byte[] againstRepeats = new byte[]{0x7f, (byte) 0xfd, (byte) 0xfb, (byte) 0xf7, (byte) 0xef, (byte) 0xdf, (byte) 0xbf};
    private TextView[] repeatTvs = new TextView[7];
    /**
     * Split a Date into local hour and minute integers for the pickers, e.g. 09:05 gives 9 and 5.
     */
    SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.getDefault());
    SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
    IResponseCallback callback;
    OgeSwitchTiming mPlugTiming;
    private OgeSwitchModel device;
    private int switchNum;
    /**
     * Stays false for single-switch devices, so the switch selector stays hidden and the serial
     * keeps its default.
     */
    private boolean supportMutilTiming = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which this order keeps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_plug_add_timing);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Both extras come from the caller; a missing device extra makes the next line fail, while
        // a missing timing means a new one is built below.
        device = (OgeSwitchModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        mPlugTiming = (OgeSwitchTiming) getIntent().getSerializableExtra("OgeCommonTiming");
        // Zero means a single-switch device; otherwise it is the highest selector index shown and
        // clickable.
        switchNum = device.getMutilSwitchAttr();
        if (switchNum != 0) {
            supportMutilTiming = device.isMutilTimingSupport();
            mRlSwitch.setVisibility(supportMutilTiming ? View.VISIBLE : View.GONE);
            if (supportMutilTiming) {
                mSwitchs = new TextView[8];
                mSwitchs[0] = mSwitch0;
                mSwitchs[1] = mSwitch1;
                mSwitchs[2] = mSwitch2;
                mSwitchs[3] = mSwitch3;
                mSwitchs[4] = mSwitch4;
                mSwitchs[5] = mSwitch5;
                mSwitchs[6] = mSwitch6;
                mSwitchs[7] = mSwitch7;
                // Hides selectors past switchNum: with switchNum 3, indexes 0–3 stay visible, 4–6
                // become INVISIBLE and keep their space, and 7 is GONE.
                for (int i = 0; i < mSwitchs.length; i++) {
                    if (i > switchNum)
                        mSwitchs[i].setVisibility(i == 7 ? View.GONE : View.INVISIBLE);
                }
            }
        }

        if (mPlugTiming == null) {
            mNavBar.setText(getString(R.string.add_timer));
            // Defaults for a new timing: enabled, serial 0 so every selector shows selected, state
            // 1 (open), period 0 so no weekday is set, tied to this device and the current user.
            mPlugTiming = new OgeSwitchTiming();
            mPlugTiming.setEnabled(1);
            mPlugTiming.setSwitchSerial(0);
            mPlugTiming.setSwitchState(1);
            mPlugTiming.setPeriod(0);
            mPlugTiming.setDeviceId(device.getDeviceID());
            mPlugTiming.setLastModifyUser(SeeTimeSmartSDK.getInstance().getUid());
            mBtnDelete.setVisibility(View.GONE);
        } else {
            mNavBar.setText(getString(R.string.edit_timer));
            mBtnDelete.setVisibility(View.VISIBLE);
        }
        updateSwitchLayoutUI();
        if (supportMutilTiming) {
            // Tapping the chosen selector again clears the choice to -1, which save() refuses;
            // tapping another selector makes it the single target.
            for (int i = 0; i <= switchNum; i++) {
                final int index = i;
                mSwitchs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPlugTiming.getSwitchSerial() == index) {
                            mPlugTiming.setSwitchSerial(-1);
                        } else {
                            mPlugTiming.setSwitchSerial(index);
                        }
                        updateSwitchLayoutUI();
                    }
                });
            }
        }

        repeatTvs = new TextView[]{mIv1, mIv2, mIv3, mIv4, mIv5, mIv6, mIv7};
        initViewWithTiming(mPlugTiming);

        // Shared by the add and edit requests in save(); before and after wrap each request in the
        // progress layer.
        callback = new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                super.before(request);
                showProgressLayer(R.string.hold_on);
            }

            @Override
            public void success(IRequest request, IResponse response) {
                // The SDK result is cast to the full timing list and posted under this tag so a
                // listening screen can refresh before this one finishes.
                ArrayList<OgeSwitchTiming> timingList = (ArrayList<OgeSwitchTiming>) response.getResult();
                EventBus.getDefault().post(timingList, "PLUG_EVENT_TAG_0x0402_0x02");
                finish();
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                ToastUtils.show(R.string.op_timeout);
            }

            @Override
            public void after(IRequest request) {
                closeProgressLayer();
            }
        };
    }

    // Serial 0 targets all switches, a negative serial means none is chosen
    private void updateSwitchLayoutUI() {
        if (supportMutilTiming) {
            if (mPlugTiming.getSwitchSerial() < 0) {
                for (int i = 0; i <= switchNum; i++) {
                    mSwitchs[i].setBackgroundResource(R.drawable.selector_plug_repeat_bg);
                    mSwitchs[i].setSelected(false);
                }
            } else if (mPlugTiming.getSwitchSerial() == 0) {
                mSwitch0.setSelected(true);
                for (int i = 1; i <= switchNum; i++) {
                    mSwitchs[i].setBackgroundResource(R.drawable.icon_timing_disable);
                    mSwitchs[i].setSelected(true);
                }
            } else {
                // A positive serial resets selectors 1..switchNum to the normal background, then
                // selects only the one at that index, so it depends on the serial not exceeding
                // switchNum.
                for (int i = 1; i <= switchNum; i++) {
                    mSwitchs[i].setBackgroundResource(R.drawable.selector_plug_repeat_bg);
                    mSwitchs[i].setSelected(false);
                }
                mSwitchs[mPlugTiming.getSwitchSerial()].setSelected(true);
                mSwitch0.setSelected(false);
            }
        }
    }


    private void initViewWithTiming(final OgeSwitchTiming timing) {
        // Execute times under 1000 are treated as unset, so the pickers start at the current local
        // time instead.
        if (timing.getExecuteTime() < 1000) {
            Date d = new Date();
            int hour = Integer.parseInt(hourFormat.format(d));
            int minite = Integer.parseInt(minuteFormat.format(d));
            mPickerHour.setPickedIndexRelativeToRaw(hour);
            mPickerMinute.setPickedIndexRelativeToRaw(minite);


        } else {
            Date date = timing.getExecuteTimeDate();
            int hour = Integer.parseInt(hourFormat.format(date));
            int minite = Integer.parseInt(minuteFormat.format(date));
            mPickerHour.setPickedIndexRelativeToRaw(hour);
            mPickerMinute.setPickedIndexRelativeToRaw(minite);
        }
        initRepeatTextView(timing);
        mTvOpen.setSelected(timing.getSwitchState() == 1);
        mTvClose.setSelected(!(timing.getSwitchState() == 1));

        // Each weekday toggle flips its bit in the timing's period: with period 0x06, tapping
        // index 2 (mask 0x04) ANDs with 0xfb and leaves 0x02; tapping again ORs 0x04 back in.
        for (int i = 0; i < repeatTvs.length; i++) {
            final int index = i;
            repeatTvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((timing.getRepeatByte() & repeatBytes[index]) == repeatBytes[index]) {
                        timing.setPeriod((byte) (timing.getRepeatByte() & againstRepeats[index]));
                    } else {
                        timing.setPeriod((byte) (timing.getRepeatByte() | repeatBytes[index]));
                    }
                    initRepeatTextView(timing);
                }
            });
        }

        // The open/close pair acts as a radio choice: state 1 selects open, and any other value
        // selects close.
        mTvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timing.setSwitchState(1);
                mTvOpen.setSelected(timing.getSwitchState() == 1);
                mTvClose.setSelected(!(timing.getSwitchState() == 1));
            }
        });

        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timing.setSwitchState(0);
                mTvOpen.setSelected(timing.getSwitchState() == 1);
                mTvClose.setSelected(!(timing.getSwitchState() == 1));
            }
        });


        // The right icon of the nav bar triggers the save action.
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mNavBar.setOnNavBackListener(new NavigationBar.OnNavBackListener() {
            @Override
            public void onNavBackClick() {
                finish();
            }
        });
    }

    private void save() {
        // Picker values reach the timing only here, so scrolling the pickers changes nothing until
        // save.
        mPlugTiming.setExecuteTime(OgeCommonTiming.timeToDate(mPickerHour.getValue(), mPickerMinute.getValue()));
        // Saving is blocked with a toast until a switch is picked, and nothing is sent.
        if (mPlugTiming.getSwitchSerial() < 0) {
            Toast.makeText(this, R.string.choose_switch_serial, Toast.LENGTH_SHORT).show();
        } else {
            // Virtual devices skip the SDK: the edited timing goes back to the caller on the
            // launching intent with RESULT_OK.
            if (device.isVirtualDevice()) {
                Intent intent=getIntent();
                intent.putExtra("OgeCommonTiming",mPlugTiming);
                setResult(RESULT_OK,intent);
                finish();
                return;
            }
            // A timing serial of -1 sends operation code 0, and any other serial sends code 2;
            // both use the shared callback.
            if (mPlugTiming.getSerial() == -1) {
                SeeTimeSmartSDK.operateTimings(device, 0, mPlugTiming, callback);
            } else {
                SeeTimeSmartSDK.operateTimings(device, 2, mPlugTiming, callback);
            }
        }


    }


    private void initRepeatTextView(OgeCommonTiming timing) {
        for (int i = 0; i < repeatTvs.length; i++) {
            // Day i shows as selected exactly when every bit of repeatBytes[i] is set in the
            // period.
            if ((timing.getRepeatByte() & repeatBytes[i]) == repeatBytes[i]) {
                repeatTvs[i].setSelected(true);
            } else {
                repeatTvs[i].setSelected(false);
            }
        }

        // Appends the timing's own repeat description to the s_repeat label, so the summary
        // refreshes each time the toggles change.
        mTvRepeat.setText(getString(R.string.s_repeat) + timing.getRepeatString(mIv1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_delete)
    public void onViewClicked() {
        // Deletion uses operation code 1 with its own callback: errors and timeouts only show a
        // toast, while success shows a toast and closes the screen; no progress layer is shown.
        SeeTimeSmartSDK.operateTimings(device, 1, mPlugTiming, new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                super.before(request);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                Toast.makeText(activity, R.string.op_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                Toast.makeText(activity, R.string.op_timeout, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                Toast.makeText(activity, R.string.op_success, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void after(IRequest request) {
                super.after(request);
            }
        });
    }

}
