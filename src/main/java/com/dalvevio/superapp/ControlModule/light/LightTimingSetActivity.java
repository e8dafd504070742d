/*
 * Lets the user create or edit one scheduled timing for a light and sends it to the device.
 * getData loads the device and the timing (a new one when not editing). initViews then seeds the
 * pickers and labelled rows according to the timing type, which is one of event, sleep, get-up or
 * custom. Popups, child activities and an EventBus tag message write the user's choices back into
 * the shared timing object. commit copies the picker values into that timing and passes it to
 * SeeTimeSmartSDK.operateTimings. The callback shows a progress layer, then closes the page when
 * the call succeeds.
 */
package com.dalvevio.superapp.ControlModule.light;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.ControlModule.light.clock.ClockRemindActivity;
import com.dalvevio.superapp.ControlModule.light.clock.ClockRingChooseActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.superapp.view.AbstractPickerPopWindow;
import com.dalvevio.superapp.view.TimingDatePickerPopWindow;
import com.dalvevio.superapp.view.TimingRemindPickerPopWindow;
import com.dalvevio.superapp.view.TimingRepeatPopupWindow;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.NumberPickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One screen serves all four timing types. The type field decides which rows are shown, which
 * pickers are locked, and which fields commit forces to fixed values.
 */
public class LightTimingSetActivity extends BaseControlActivity implements View.OnClickListener,
        NavigationBar.OnNavBackListener, TimingRepeatPopupWindow.OnRepeatItemClickedListener,
        AbstractPickerPopWindow.OnConfirmClickedListener {

    public static final String TAG = LightTimingSetActivity.class.getSimpleName();
    @Bind(R.id.picker_style)
    NumberPickerView pickerStyle;
    @Bind(R.id.picker_switch_type)
    NumberPickerView pickerSwitchType;
    @Bind(R.id.picker_hour)
    NumberPickerView pickerHour;
    @Bind(R.id.picker_minute)
    NumberPickerView pickerMinute;
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;
    @Bind(R.id.nav_bar)
    NavigationBar navBar;
    @Bind(R.id.rl_event_date)
    RelativeLayout rlEventDate;
    @Bind(R.id.rl_order_rep)
    RelativeLayout rlOrderRep;
    @Bind(R.id.rl_order_ring)
    RelativeLayout rlOrderRing;
    @Bind(R.id.rl_order_snooze)
    RelativeLayout rlOrderSnooze;
    @Bind(R.id.rl_order_tag)
    RelativeLayout rlOrderTag;
    @Bind(R.id.rl_order_remind)
    RelativeLayout rlOrderRemind;
    /**
     * Request codes for the ring and snooze child activities. onActivityResult uses them to tell
     * the two results apart.
     */
    public static final int REQUEST_CODE_RING = 240;
    public static final int REQUEST_CODE_SNOOZE = 250;

    private OgeLightModel device;
    /**
     * 正常情况,表示普通的定时任务
     */
    public static final int TYPE_EVENT = 0;
    /**
     * 睡眠模式-特殊定时任务
     */
    public static final int TYPE_SLEEP = 1;
    /**
     * 起床模式-特殊定时任务
     */
    public static final int TYPE_UP = 2;
    /**
     * 自定义模式-每周重复.
     */
    public static final int TYPE_CUSTOM = 3;
    /**
     * Read from the "type" extra and defaults to 0, so a missing extra opens the screen as an
     * event timing.
     */
    private int type;
    /**
     * The single timing being edited. Popups, child-activity results and the tag message all write
     * into this object, and commit sends it.
     */
    private OgeLightTiming timing;
    public static final String TIMING = "timing";
    SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
    /**
     * Built in onCreate rather than here because its pattern comes from a string resource. It
     * formats the event date row both on load and after a date is chosen.
     */
    SimpleDateFormat eventDateFormat;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private TimingDatePickerPopWindow timingDatePickerPopWindow;
    private TimingRemindPickerPopWindow timingRemindPickerPopWindow;
    private TimingRepeatPopupWindow timingRepeatPopupWindow;
    private String eventDate;
    private String eventDateStr;
    /**
     * Codes that the picker popups pass to confirm to say which choice they made: event date,
     * remind days or custom repeat.
     */
    public static int POP_TYPE_EVENT_DATE = 1;
    public static int POP_TYPE_EVENT_REMIND = 2;
    public static int POP_TYPE_EVENT_CUSTOM_REPEAT = 3;
    /**
     * Created only when the device is present. Every SDK call in commit uses it.
     */
    private IResponseCallback callback;
    /**
     * Read from the "isModify" extra. When false, getData discards any passed timing and starts a
     * new one, and the style and switch pickers use their defaults instead of the stored values.
     */
    private boolean isModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_device_timing_set);
        // Built before any view setup because initViews reads it for event timings that already
        // have a date.
        eventDateFormat = new SimpleDateFormat(getString(R.string.format_event_date));
        ButterKnife.bind(this);
        // Registered before the device check, so a page that finishes early is still registered.
        // onDestroy unregisters it in every case.
        EventBus.getDefault().register(this);
        getData();
        // getData has already shown a toast and called finish for a missing device. Returning here
        // skips the view and callback setup, which would dereference the device.
        if (device == null) {
            return;
        }
        initViews();
        initCallback();

    }

    @Subscriber(tag = Intent.ACTION_TIMEZONE_CHANGED)
    public void onTimeZoneChanged(Integer TimeZone) {
    }

    /**
     * Runs before any view setup. It fixes the device, type, edit flag and timing that every later
     * method reads.
     */
    private void getData() {
        Intent intent = getIntent();
        isModify = intent.getBooleanExtra("isModify", false);
        // Takes the device from the base class field instead of an intent extra, and casts it to
        // the light model.
        device = (OgeLightModel) mCommonDevice;
        type = intent.getIntExtra("type", 0);
        timing = (OgeLightTiming) intent.getSerializableExtra(TIMING);
        if (device == null) {
            Toast.makeText(this, R.string.device_invalid, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A new timing starts out enabled. An edited one keeps the fields of the serialized timing
        // it arrived with.
        if (!isModify) {
            timing = new OgeLightTiming();
            timing.setEnabled(1);
        }
        // 虚拟设备.
        if (device.isVirtualDevice()) {
            // For virtual devices the serial comes from the "serial" extra and defaults to 0, and
            // the timing is tied to the device's ID.
            timing.setSerial(intent.getIntExtra("serial", 0));
            timing.setDeviceId(device.getDeviceID());
        }
        // Copies the stored execute time into the pending field. The date popup and commit then
        // work from newExecuteTime and leave executeTime alone until the final value is computed.
        timing.setNewExecuteTime(timing.getExecuteTime());

    }

    /**
     * 初始化Views状态
     */
    private void initViews() {
        // The right-hand navigation button is the save action and leads straight to commit.
        navBar.setOnNavBackListener(this);
        navBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        //所有类型的定时都设置重复
        rlOrderRep.setOnClickListener(this);
        // 每个定时都设置时间初始值
        int hour;
        int minite;
        // An execute time below 1000 is treated as not yet set. Sleep timings then default to
        // 22:00, event and get-up timings to 08:00, and custom timings to the current clock time.
        if(timing.getExecuteTime() < 1000)
        {
            Date date = new Date();
            hour = Integer.parseInt(hourFormat.format(date));
            minite = Integer.parseInt(minuteFormat.format(date));
            if (type == TYPE_SLEEP) {
                pickerHour.setPickedIndexRelativeToRaw(22);
                pickerMinute.setPickedIndexRelativeToRaw(0);
            } else if(type == TYPE_EVENT || type == TYPE_UP)
            {
                pickerHour.setPickedIndexRelativeToRaw(8);
                pickerMinute.setPickedIndexRelativeToRaw(0);
            }
            else {
                pickerHour.setPickedIndexRelativeToRaw(hour);
                pickerMinute.setPickedIndexRelativeToRaw(minite);
            }
        }
        else {
            // A stored time is split through the HH and mm formats. For example, 07:30 selects
            // hour index 7 and minute index 30.
            Date date = timing.getExecuteTimeDate();
            hour = Integer.parseInt(hourFormat.format(date));
            minite = Integer.parseInt(minuteFormat.format(date));
            pickerHour.setPickedIndexRelativeToRaw(hour);
            pickerMinute.setPickedIndexRelativeToRaw(minite);
        }


        // The repeat row is labelled for every type except event, because initViewsEventTiming
        // hides it.
        if (type != TYPE_EVENT) {
            setTag(rlOrderRep, getString(R.string.timing_repeat), timing.getRepeatString(rlContainer));
        }
        //默认有Tag
        rlOrderTag.setOnClickListener(this);
        //按照类型分别做不同的页面生成和逻辑处理
        switch (type) {
            case TYPE_EVENT:
                //普通定时
                initViewsEventTiming();
                // Event timings get no default name, only a hint. This leaves the tag text empty,
                // so commit refuses to save until the user names the timing.
                if (TextUtils.isEmpty(timing.getTimingName(activity))) {
                    setTagHint(rlOrderTag, getString(R.string.timing_tag), getString(R.string.timing_tag_hint));
                }
                break;
            case TYPE_SLEEP:
                initViewsSleepTiming();
                // For the sleep, get-up and custom types, an empty name is filled with a
                // type-specific default. The name is written both into the timing and into the
                // row.
                if (TextUtils.isEmpty(timing.getTimingName(activity))) {
                    timing.setTimingName(getString(R.string.sleep_timing));
                    setTag(rlOrderTag, getString(R.string.timing_tag), getString(R.string.sleep_timing));
                }

                break;
            case TYPE_UP:
                initViewsGetupTiming();
                if (TextUtils.isEmpty(timing.getTimingName(activity))) {
                    timing.setTimingName(getString(R.string.get_up_timing));
                    setTag(rlOrderTag, getString(R.string.timing_tag), getString(R.string.get_up_timing));
                }
                break;
            case TYPE_CUSTOM:
                initViewsCustomTiming();
                if (TextUtils.isEmpty(timing.getTimingName(activity))) {
                    timing.setTimingName(getString(R.string.timing));
                    setTag(rlOrderTag, getString(R.string.timing_tag), getString(R.string.timing));
                }
                break;
        }
        //任务名称
        if (!TextUtils.isEmpty(timing.getTimingName(activity))) {
            // Runs after the type switch, so a stored or defaulted name always ends up in the tag
            // row.
            setTag(rlOrderTag, getString(R.string.timing_tag), timing.getTimingName(activity));
        }

        //铃声和贪睡
        //只有主类型为3的设备有此功能
        if (device.getDeviceMainType() != 3) {
            // Ring and snooze rows appear only when the device main type is 3. For other devices
            // the rows are hidden and get no click handlers.
            rlOrderRing.setVisibility(View.GONE);
            rlOrderSnooze.setVisibility(View.GONE);
        } else {
            rlOrderRing.setOnClickListener(this);
            rlOrderSnooze.setOnClickListener(this);
            // New timings, except sleep ones, start with ring type 1. Edited timings keep their
            // stored ring.
            if (!isModify && type != TYPE_SLEEP) {
                timing.setRingType(1);
            }
            // The snooze row below shows only off or on, based on whether the alarm remind switch
            // is 0.
            setTag(rlOrderRing, getString(R.string.ring), timing.getRingTypeName(this));
            /**
             * 贪睡时间
             */
            if (timing.getAlarmRemindSwitch() == 0) {
                setTag(rlOrderSnooze, getString(R.string.snooze), getString(R.string.off));
            } else {
                setTag(rlOrderSnooze, getString(R.string.snooze), getString(R.string.start));
            }
        }
    }

    /**
     * 提交定时信息到设备
     */
    private void commit() {
        // The tag row's content TextView is the source of the name. A row that only shows a hint
        // has empty text, so saving is blocked with a toast.
        TextView tagText = (TextView) rlOrderTag.findViewById(R.id.order_tag_content_tv);
        if (TextUtils.isEmpty(tagText.getText().toString())) {
            Toast.makeText(this, R.string.please_fill_tag, Toast.LENGTH_SHORT).show();
        } else {
            timing.setTimingName(tagText.getText().toString().trim());
            // Maps the switch-type picker to the timing: 0 gives way 1 with switch on, 1 gives way
            // 1 with switch off, and 2 gives way 2 with switch on. The type-specific block below
            // can overwrite these values.
            if (pickerSwitchType.getValue() == 0) {
                timing.setWay(1);
                timing.setSwitchType(true);
            } else if (pickerSwitchType.getValue() == 1) {
                timing.setWay(1);
                timing.setSwitchType(false);
            } else if (pickerSwitchType.getValue() == 2) {
                timing.setWay(2);
                timing.setSwitchType(true);
            }
            /**
             * 根据type来设置相应的参数
             */
            if (type == TYPE_EVENT) {
                // Event timings always save with period -2, type 1 and switch on, whatever the
                // picker shows. The style picker supplies the special way.
                timing.setPeriod(-2);
                timing.setType(1);
                getTimingStyleValue();
                timing.setSwitchType(true);
                // If no date was ever picked, newExecuteTime is still 0 and the save stops here.
                // The name and type fields set above have already changed the timing by this
                // point.
                if(timing.getNewExecuteTime() == 0)
                {
                    Toast.makeText(this, R.string.event_time_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (type == TYPE_SLEEP) {
                // Sleep and get-up timings share way 1, type 2 and special way 2. They differ only
                // in the switch flag, which is off for sleep and on for get-up.
                timing.setWay(1);
                timing.setType(2);
                timing.setSpecialWay(2);
                timing.setSwitchType(false);
            } else if (type == TYPE_UP) {
                timing.setWay(1);
                timing.setType(2);
                timing.setSpecialWay(2);
                timing.setSwitchType(true);
            } else if (type == TYPE_CUSTOM) {
                timing.setType(3);
                getTimingStyleValue();
            }
            // Event timings combine the chosen date with the picked hour and minute. All other
            // types build the time from hour and minute alone.
            if (type == TYPE_EVENT)
                //事件定时的执行时间需结合所选日期
                timing.setExecuteTime(OgeLightTiming.timeToDate(timing.getNewExecuteTime(),pickerHour.getValue(), pickerMinute.getValue()));
            else
                timing.setExecuteTime(OgeLightTiming.timeToDate(pickerHour.getValue(), pickerMinute.getValue()));
            if (type == TYPE_EVENT) {
                L.i(TAG,"ExecuteTime" + timing.getExecuteTime());
                L.i(TAG,"RemindTime" + (timing.getExecuteTime() - timing.getRemindDays() * 24 * 60 * 60));
                // The remind time is the remind-day count in seconds subtracted from the execute
                // time. For example, 7 days subtracts 7 × 86400 = 604800.
                timing.setRemindTime(timing.getExecuteTime() - timing.getRemindDays() * 24 * 60 * 60);


            }
            L.e(TAG, "要提交的timing=" + timing.toString());

            // 如果是虚拟设备，则直接关闭页面

            if (device.isVirtualDevice()) {
                // Operation code 0 is used when the execute time is below 1000 or the serial is
                // negative, and 2 otherwise. A virtual device closes the page right away without
                // waiting for the callback.
                if(timing.getExecuteTime() < 1000 || timing.getSerial() < 0)
                    SeeTimeSmartSDK.operateTimings(mCommonDevice, 0, timing, callback);
                else
                    SeeTimeSmartSDK.operateTimings(mCommonDevice, 2, timing, callback);
                L.i(TAG, "time" + timing.toString());
                finish();
            }
            // 如果是实体设备，则要根据返回结果判断
            else {
                // The same operation code rule applies to real devices, but the page stays open
                // until the callback finishes it.
                if(timing.getExecuteTime() < 1000 || timing.getSerial() < 0)

                    SeeTimeSmartSDK.operateTimings(mCommonDevice, 0, timing, callback);
                else
                    SeeTimeSmartSDK.operateTimings(mCommonDevice, 2, timing, callback);
                L.i(TAG,timing.toString());
                // Disabling save blocks a second submit while the request is pending. The
                // callback's after step turns it back on.
                navBar.setOnDrawableRightEnable(false);
            }

        }
    }

    /**
     * 获取定时的执行状态值
     */
    private void getTimingStyleValue() {
        // Turns the style picker value into a special way. For T2C_CW devices, value 1 gives 4 and
        // anything else gives 0. For other lights, values above 1 shift up by one, so 0→0, 1→1,
        // 2→3 and 3→4, and special way 2 is never produced.
        if (device.isT2C_CW()) {
            timing.setSpecialWay(pickerStyle.getValue() == 1 ? 4 : 0);
        } else if (device.getLightTypeAttr() == 3) {// 七彩灯
            // For light type 3, picker value 4 maps to special way 7. The other values follow the
            // same shift-by-one rule.
            if (pickerStyle.getValue() == 4) {
                timing.setSpecialWay(7);// 星光
            } else {
                timing.setSpecialWay(pickerStyle.getValue() > 1 ? pickerStyle.getValue() + 1 : pickerStyle.getValue());
            }
        } else {
            timing.setSpecialWay(pickerStyle.getValue() > 1 ? pickerStyle.getValue() + 1 : pickerStyle.getValue());
        }
    }

    /**
     * 初始化提交回调
     */
    private void initCallback() {
        // Extends the default callback. Before the request it shows a "hold on" progress layer,
        // and on timeout it shows a toast. Errors go only to the base behaviour.
        callback = new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                super.before(request);
                showProgressLayer(R.string.hold_on);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                ToastUtils.show(R.string.op_timeout);
            }

            @Override
            public void success(IRequest request, IResponse responses) {
                // Only a successful response closes the page. After an error or timeout the user
                // stays on the form.
                clearReceiversTimes();
                finish();
            }

            @Override
            public void after(IRequest request) {
                // Runs at the end of every request, whatever the outcome. It re-enables the save
                // button that commit disabled and removes the progress layer.
                navBar.setOnDrawableRightEnable(false);
                navBar.setOnDrawableRightEnable(true);
                closeProgressLayer();
            }
        };
    }

    /**
     * 初始化普通定时Views默认样式和交互
     */
    private void initViewsEventTiming() {
        // Hides the repeat row and shows the remind row, because event timings use a date and an
        // advance reminder instead of a weekly repeat.
        navBar.setText(isModify ? getString(R.string.timing_edit_event) : getString(R.string.timing_add_event));
        rlOrderRep.setVisibility(View.GONE);
        rlOrderRemind.setVisibility(View.VISIBLE);
        int days;
        // A stored remind interval of 0 falls back to DEFAULT_REMIND_DAYS (7). The result is
        // copied into remindDays, which commit uses to compute the remind time.
        if (timing.getRemindInterval() == 0) {
            days = DEFAULT_REMIND_DAYS;
        } else {
            days = timing.getRemindInterval();
        }
        timing.setRemindDays(days);
        // A timing without a real execute time shows a date hint. Otherwise the row shows the
        // stored date in the localized event format.
        if(timing.getExecuteTime() < 1000)
        {
            setTagHint(rlEventDate, getString(R.string.timing_date), getString(R.string.timing_timing_hint));
            setTag(rlOrderRemind, getString(R.string.remind), String.format(getString(R.string.format_string_remind), days));
        }
        else {
            setTag(rlEventDate, getString(R.string.timing_date), eventDateFormat.format(timing.getExecuteTimeDate()));
            setTag(rlOrderRemind, getString(R.string.remind), String.format(getString(R.string.format_string_remind), days));
        }
        rlEventDate.setOnClickListener(this);
        rlOrderRemind.setOnClickListener(this);
        // The switch picker shows only the turn-on label and is disabled, so its value stays 0 and
        // commit treats it as way 1 with switch on.
        pickerSwitchType.setDisplayedValuesAndPickedIndex(new String[]{getString(R.string.onlight), "", ""}, 0, true);
        pickerSwitchType.disable();
        // Passes 3 as the default style index. This applies only when not editing on a non-T2C_CW
        // device.
        initStylePicker(3);
    }

    /**
     * Selects the style picker entry. The pickedIndex argument is only the fallback, used when an
     * edited timing gives no value or the device branch ignores it.
     */
    private void initStylePicker(int pickedIndex) {
        if (device.isT2C_CW()) {
            pickerStyle.setDisplayedValuesAndPickedIndex(getResources().getStringArray(R.array.km36_style_display), 0, true);
            // T2C_CW devices show their own style list. Special way 4 selects index 1, and
            // anything else, including every new timing, selects index 0.
            if (isModify) {
                if (timing.getSpecialWay() == 4) {
                    pickedIndex = 1;
                } else {
                    pickedIndex = 0;
                }
            } else {
                pickedIndex = 0;
            }
        }
        // 七彩灯
        else if (device.getLightTypeAttr() == 3) {
            pickerStyle.setDisplayedValuesAndPickedIndex(getResources().getStringArray(R.array.style_display_light_strips), 0, true);
            // Reverses getTimingStyleValue. Special way 7 selects index 4, ways above 1 move down
            // by one (for example 4 → 3), and 0 or 1 map to themselves.
            if (isModify)// 编辑的情况
            {
                if (timing.getSpecialWay() == 7) {// 星光模式-七彩灯的独有模式
                    pickedIndex = 4;
                } else if (timing.getSpecialWay() > 1) {
                    pickedIndex = timing.getSpecialWay() - 1;
                } else {
                    pickedIndex = timing.getSpecialWay();
                }
            }
        } else {
            // Other lights keep the styles already in the picker and use the same reverse shift.
            // For example, special way 3 selects index 2.
            if (isModify) {
                if (timing.getSpecialWay() > 1) {
                    pickedIndex = timing.getSpecialWay() - 1;
                } else {
                    pickedIndex = timing.getSpecialWay();
                }
            }
        }
        // Raw-relative index, applied for every branch after the device-specific choice.
        pickerStyle.setPickedIndexRelativeToRaw(pickedIndex);
    }

    /**
     * 初始化睡眠模式定时Views默认样式和交互
     */
    private void initViewsSleepTiming() {
        navBar.setText(isModify ? getString(R.string.timing_edit_sleep) : getString(R.string.timing_add_sleep));
        // Uses INVISIBLE instead of GONE, so the date row keeps its layout space while hidden.
        rlEventDate.setVisibility(View.INVISIBLE);
        // Both pickers get one fixed entry plus two blanks and are then locked. This matches the
        // fixed values commit writes for sleep timings.
        pickerSwitchType.setDisplayedValuesAndPickedIndex(new String[]{getString(R.string.offlight), "", ""}, 0, true);
        pickerStyle.setDisplayedValuesAndPickedIndex(new String[]{getString(R.string.fade_down), "", ""}, 0, true);
        pickerSwitchType.disable();
        pickerStyle.disable();
    }

    /**
     * 初始化唤醒模式定时Views默认样式和交互
     */
    private void initViewsGetupTiming() {
        navBar.setText(isModify ? getString(R.string.timing_edit_up) : getString(R.string.timing_add_up));
        pickerSwitchType.setDisplayedValuesAndPickedIndex(new String[]{getString(R.string.onlight), "", ""}, 0, true);
        pickerStyle.setDisplayedValuesAndPickedIndex(new String[]{getString(R.string.fade_up), "", ""}, 0, true);
        pickerSwitchType.disable();
        pickerStyle.disable();
    }

    /**
     * 初始化自定义执行模式定时Views默认样式和交互
     */
    private void initViewsCustomTiming() {
        navBar.setText(isModify ? getString(R.string.edit_timer) : getString(R.string.timing_add_custiom));

        // Reverses the switch-type mapping in commit. Way 2 selects index 2, and otherwise the
        // switch flag selects index 0 (on) or 1 (off). New timings start at 0.
        if(!isModify)
            pickerSwitchType.setPickedIndexRelativeToRaw(0);
        else
        {
            if(timing.getWay() == 2)
                pickerSwitchType.setPickedIndexRelativeToRaw(2);
            else
                pickerSwitchType.setPickedIndexRelativeToRaw(timing.isSwitchType() ? 0 : 1);
        }
        initStylePicker(0);
    }

    /**
     * Expects a row that has order_tag_title_tv and order_tag_content_tv children. Every labelled
     * row on this screen uses that layout.
     */
    private void setTag(View parent, String tagName, String tagContent) {
        TextView tvTitle = (TextView) parent.findViewById(R.id.order_tag_title_tv);
        TextView tvContent = (TextView) parent.findViewById(R.id.order_tag_content_tv);
        tvTitle.setText(tagName);
        tvContent.setText(tagContent);
    }

    /**
     * The hint shows only while the content is empty.
     */
    private void setTagHint(View parent, String tagName, String tagHint) {
        TextView tvTitle = (TextView) parent.findViewById(R.id.order_tag_title_tv);
        TextView tvContent = (TextView) parent.findViewById(R.id.order_tag_content_tv);
        tvTitle.setText(tagName);
        tvContent.setHint(tagHint);
        // Clearing the text also makes commit treat the row as unfilled, which matters for the tag
        // row.
        tvContent.setText(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_event_date://指定日期
                // The date and remind popups get the shared timing and report back through confirm
                // with a POP_TYPE code.
                timingDatePickerPopWindow = new TimingDatePickerPopWindow(this, timing);
                timingDatePickerPopWindow.setConfirmClickedListener(this);
                timingDatePickerPopWindow.show(rlContainer);
                break;
            case R.id.rl_order_remind://提前提醒
                timingRemindPickerPopWindow = new TimingRemindPickerPopWindow(this, timing);
                timingRemindPickerPopWindow.setConfirmClickedListener(this);
                timingRemindPickerPopWindow.show(rlContainer);
                break;
            // The repeat popup reports through repeatItemClicked instead of confirm.
            case R.id.rl_order_rep://重复
                timingRepeatPopupWindow = new TimingRepeatPopupWindow(this, timing);
                timingRepeatPopupWindow.setOnRepeatItemClickedListener(this);
                timingRepeatPopupWindow.show(rlContainer);
                break;
            case R.id.rl_order_ring://铃声
                // Ring and snooze are chosen in child activities that receive the device and the
                // current timing. Their results come back through onActivityResult.
                Intent ringIntent = new Intent(this, ClockRingChooseActivity.class);
                ringIntent.putExtra("OgeCommonDeviceModel", mCommonDevice);
                ringIntent.putExtra(TIMING, timing);
                startActivityForResult(ringIntent, REQUEST_CODE_RING);
                break;
            case R.id.rl_order_snooze://贪睡
                Intent snoozeIntent = new Intent(this, ClockRemindActivity.class);
                snoozeIntent.putExtra("OgeCommonDeviceModel", mCommonDevice);
                snoozeIntent.putExtra(TIMING, timing);
                startActivityForResult(snoozeIntent, REQUEST_CODE_SNOOZE);
                break;
            case R.id.rl_order_tag://标签
                // Started without a result request. The new name arrives later as an EventBus
                // message tagged "receive_tag_modify", which receiveTag handles.
                Intent intent = new Intent(this, LightTimingSetNameActivity.class);
                intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
                intent.putExtra("type", type);
                intent.putExtra("timingName", timing.getTimingName(activity));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child activities change nothing, because only RESULT_OK results are
        // read.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SNOOZE) {
                // Copies just the three snooze fields from the returned timing, so changes made
                // elsewhere on this screen are kept.
                OgeLightTiming snooze = (OgeLightTiming) data.getSerializableExtra("SET_TIMING");
                timing.setAlarmRemindSwitch(snooze.getAlarmRemindSwitch());
                timing.setAlarmRemindTimes(snooze.getAlarmRemindTimes());
                timing.setAlarmInterval(snooze.getAlarmInterval());
                if (timing.getAlarmRemindSwitch() == 0) {
                    setTag(rlOrderSnooze, getString(R.string.snooze), getString(R.string.off));
                } else {
                    setTag(rlOrderSnooze, getString(R.string.snooze), getString(R.string.start));
                }
            } else if (requestCode == REQUEST_CODE_RING) {
                // Only the ring ID is stored. The row label is then read back through the timing's
                // own name lookup.
                ClockRingChooseActivity.Ring ring = (ClockRingChooseActivity.Ring) data.getSerializableExtra("RING");
                timing.setRingType(ring.getId());
                setTag(rlOrderRing, getString(R.string.ring), timing.getRingTypeName(this));
            }
        }
    }

    public RelativeLayout getRlContainer() {
        return rlContainer;
    }

    public void setRlContainer(RelativeLayout rlContainer) {
        this.rlContainer = rlContainer;
    }

    @Override
    public void onNavBackClick() {
        finish();
    }

    /**
     * Remind-day count used when an event timing has no stored remind interval.
     */
    public static final int DEFAULT_REMIND_DAYS = 7;

    @Override
    public void repeatItemClicked(OgeLightTiming timing) {
        // Sets the period from the repeat byte on the timing object the popup passes in, then
        // relabels the repeat row with space-separated text.
        timing.setPeriod(timing.getRepeatByte());
        setTag(rlOrderRep, getString(R.string.timing_repeat), timing.getRepeatString(rlContainer, " "));
    }

    @Override
    public void confirm(int type, OgeLightTiming tim) {
        // The chosen date only updates newExecuteTime. commit later combines it with the picked
        // hour and minute into the real execute time.
        if (type == POP_TYPE_EVENT_DATE)//普通模式的日期选择
        {
            timing.setNewExecuteTime(tim.getNewExecuteTime());
            L.i(TAG,timing.toString());
            refreshEventDate(eventDateFormat.format(tim.getNewExecuteTimeDate()));

        } else if (type == POP_TYPE_EVENT_REMIND) {
            // Stores the chosen remind-day count for the remind-time calculation in commit.
            timing.setRemindDays(tim.getRemindDays());
            refreshRemindDate(timing.getRemindDays());
        } else if (type == POP_TYPE_EVENT_CUSTOM_REPEAT) {
            // Repeat choices coming through this path use the default separator when the row is
            // relabelled.
            timing.setPeriod(tim.getRepeatByte());
            refreshRepeat();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the subscriber methods stop receiving
        // messages once the page is gone.
        EventBus.getDefault().unregister(this);
    }

    private void refreshEventDate(String date) {
        setTag(rlEventDate, getString(R.string.timing_date), date);
    }

    private void refreshRemindDate(int days) {
        setTag(rlOrderRemind, getString(R.string.remind), String.format(getString(R.string.format_string_remind), days));
    }

    private void refreshRepeat() {
        setTag(rlOrderRep, getString(R.string.timing_repeat), timing.getRepeatString(rlContainer));
    }

    private void refreshTag() {
        setTag(rlOrderTag, getString(R.string.timing_tag), timing.getTimingName(activity));
    }

    @Subscriber(tag = "receive_tag_modify")
    public void receiveTag(String name) {
        // The name from the rename screen replaces the timing's name and the tag row, so commit
        // saves the new name.
        timing.setTimingName(name);
        refreshTag();
        clearReceiversTimes();
    }
}
