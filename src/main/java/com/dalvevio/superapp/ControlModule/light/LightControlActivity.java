/*
 * Drives the control screen for one light device, switching between three panels (palette,
 * interaction and timing) held by inner Module objects whose focus flags changeModule keeps
 * mutually exclusive. A user action builds a copy of the device carrying the target state and
 * hands it to SeeTimeSmartSDK, while the pending value is remembered in a new* field. When the SDK
 * reports success, receiverControlDevice writes that pending value into the live device, redraws
 * the palette and saves it. Status queries, pushed reports, event-bus messages and the service
 * query callback flow back the other way, each updating the shared device model and redrawing.
 * Virtual devices skip all sending and are edited locally instead.
 */
package com.dalvevio.superapp.ControlModule.light;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.L;
import com.dalvevio.common.PixelUtils;
import com.dalvevio.common.ScreenUtils;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.common2.Request;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.model.OgeLightTiming;
import com.dalvevio.service.DeviceTcpConnectService;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.ControlModule.light.hd.PigColorActivity;
import com.dalvevio.superapp.ControlModule.light.hd.ShakeControlActivity;
import com.dalvevio.superapp.ControlModule.light.timing.TimingAdapter;
import com.dalvevio.superapp.ControlModule.light.timing.TimingAdapterHelper;
import com.dalvevio.superapp.ControlModule.settings.DeviceSettingActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.superapp.view.TitlePopup;
import com.dalvevio.uilib.ColorPickerView;
import com.dalvevio.uilib.CustomTextView;
import com.dalvevio.uilib.MySeekBar;
import com.dalvevio.uilib.ScrollRelativeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Every inner module reads and writes the same device field, so a change made through one panel is
 * seen by the refresh methods of the others. The radio group listener is how tab taps reach
 * changeModule.
 */
public class LightControlActivity extends BaseControlActivity implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    // -------------------- log --------------------

    private static final boolean SHOW_LOG = true;

    private String TAG = LightControlActivity.class.getSimpleName();
    private LightControlActivity activity = LightControlActivity.this;
    public static final String EVENT_TAG_SEND_DATA_0x0E01 = "event_tag_send_data_0x0E01";
    public static final String EVENT_TAG_SEND_DATA_0x0E02_0x0105 = "event_tag_send_data_0x0E02_0x0105";
    public static final String EVENT_TAG_DEVICE_NO_RESPONSE = "event_tag_device_no_response";
    public static final String EVENT_TAG_VIRTUAL_DEVICE_ADD_TIMING = "event_tag_virtual_device_add_timing";
    public static final String EVENT_TAG_VIRTUAL_DEVICE_MODIFY_TIMING = "event_tag_virtual_device_modify_timing";
    /**
     * Replaced in initView by the cast of mCommonDevice, so this empty model is only the value
     * until onCreate reaches initView.
     */
    private OgeLightModel device = new OgeLightModel();// 所控制的设备

    @Bind(R.id.rg_bottom)
    RadioGroup radioGroup;
    @Bind(R.id.rb_palette)
    RadioButton mRbPalette;
    @Bind(R.id.rb_hudong)
    RadioButton mRbHudong;
    @Bind(R.id.rb_timing)
    RadioButton mRbTiming;
    /**
     * Built in initView in palette, timing, interaction order. Their constructors look up views at
     * once, so setContentView and ButterKnife.bind must already have run.
     */
    private TimingM timingM;
    private HDModule hdModule;
    private PaletteM paletteM;
    TextView tv_disconnect_to_device;

    private boolean isQueryStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        clearGreyTop();
        setContentView(R.layout.activity_control3);
        ButterKnife.bind(this);
        try {
            // Registration comes before initView so the @Subscriber methods can receive events
            // from the start. Any exception from registration or view setup is only printed, and
            // the activity stays open with whatever state was built before the failure.
            EventBus.getDefault().register(this);
            initView();
            initBindCallBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The offline banner reflects the state on entry only; noticeOnLine and noticeOffLine
        // toggle it afterwards.
        tv_disconnect_to_device = (TextView) findViewById(R.id.tv_disconnect_to_device);
        if (mCommonDevice != null && mCommonDevice.getOnLineState() == OgeCommonDeviceModel.OFF_LINE) {
            tv_disconnect_to_device.setVisibility(View.VISIBLE);
        } else {
            tv_disconnect_to_device.setVisibility(View.GONE);
        }
        // The cast requires the common device to be a light model. A null device logs and closes
        // the screen before any module is created.
        device = (OgeLightModel) mCommonDevice;
        if (device == null) {
            L.e(TAG, "initView \u6570\u636e\u5e93\u4e2d\u6ca1\u6709\u8be5\u8bbe\u5907\uff01", SHOW_LOG);
            L.i(TAG, "DeviceControlActivity initView finish-------", SHOW_LOG);
            finish();
        } else {
            // A nonzero device ID marks a real device, so the virtual flag is cleared; an ID of
            // zero keeps whatever virtual flag the model already carries.
            if (device.getDeviceID() != 0) {
                device.setVirtualDevice(false);
            }
            // Treats the response result as a list of timings and hands it to receiverTimings,
            // which rewrites the stored timings for this device.
            timimgCallback = new DefaultResponseCallback() {
                @Override
                public void success(IRequest request, IResponse response) {
                    List<OgeLightTiming> datas = (List<OgeLightTiming>) response.getResult();
                    receiverTimings(datas);
                }
            };
            // All three modules must exist before changeModule runs, because it calls start or
            // pause on each of them.
            paletteM = new PaletteM();
            timingM = new TimingM();
            hdModule = new HDModule();
            // 页面模块切换
            final int focus = getIntent().getIntExtra("focus", 0);
            // The intent extra "focus" picks the starting tab (0 palette, 1 interaction, 2
            // timing). The same number is used as the radio group child index, so that child must
            // be a RadioButton.
            changeModule(focus);
            ((RadioButton) radioGroup.getChildAt(focus)).setChecked(true);
            // The listener is attached only after setChecked, so checking the starting tab does
            // not call changeModule a second time.
            radioGroup.setOnCheckedChangeListener(this);
            setBottomDrawables();
            if (!device.isT2C_CW() && device.isDKLightDtrips()) {
            }
        }
    }

    /**
     * setCompoundDrawables draws each drawable with its existing bounds, and a fresh drawable's
     * bounds are empty, so the setBounds calls are required for the icons to appear. All three
     * icons share the same width and height.
     */
    private void setBottomDrawables() {
        Drawable paletteIcon = ActivityCompat.getDrawable(this,
                R.drawable.selector_device_control_order);
        Drawable hudongIcon = ActivityCompat.getDrawable(this,
                R.drawable.selector_device_control_hd);
        Drawable timingIcon = ActivityCompat.getDrawable(this,
                R.drawable.selector_device_control_);
        int w = ScreenUtils.getPercentLen(this, 0, 40);
        int h = ScreenUtils.getPercentLen(this, 1, 40);
        paletteIcon.setBounds(0, 0, w, h);
        hudongIcon.setBounds(0, 0, w, h);
        timingIcon.setBounds(0, 0, w, h);
        mRbPalette.setCompoundDrawables(null, paletteIcon, null, null);
        mRbHudong.setCompoundDrawables(null, hudongIcon, null, null);
        mRbTiming.setCompoundDrawables(null, timingIcon, null, null);

        mRbPalette.setText(getString(R.string.control));
        mRbHudong.setText(getString(R.string.interaction));
        mRbTiming.setText(getString(R.string.timing));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio button id to the module index used by changeModule; any other id is
        // ignored.
        switch (checkedId) {
            case R.id.rb_palette:
                changeModule(0);
                break;
            case R.id.rb_hudong:
                changeModule(1);
                break;
            case R.id.rb_timing:
                changeModule(2);
                break;
            default:
                break;
        }
    }

    private void refreshRGB() {
        int red = device.getRGB()[0];
        int green = device.getRGB()[1];
        int blue = device.getRGB()[2];
    }

    private void refreshHostName() {
    }

    private void refreshState() {
        if (device.getOnLineState() == OgeCommonDeviceModel.REMOTE_LINE || device.getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE || device.getOnLineState() != OgeCommonDeviceModel.OFF_LINE) {
        }
    }

    @Override
    public void onClick(View v) {

        // rl_switch sends the opposite of the cached switch state through setOpen. The cached
        // state itself changes only when the acknowledgement arrives.
        switch (v.getId()) {
            case R.id.rl_switch:
                setOpen(!device.isSwitchState());
                break;
            case R.id.rl_back:
                L.i(TAG, "-----------rl  back\u88ab\u70b9\u51fb-----", SHOW_LOG);
                finish();
                break;
            default:
                break;
        }
    }

    private boolean newOpen;
    private int newR, newG, newB;

    /**
     * The requested channels go into newR, newG and newB for receiverControlDevice. The command is
     * built on a copy, so the live device's RGB changes only after the SDK reports success.
     */
    private void setColor(int R, int G, int B) {
        newR = R;
        newG = G;
        newB = B;
        final OgeLightModel deviceOfCopy = device.copy();
        deviceOfCopy.setRGB(R, G, B);
        deviceOfCopy.setSwitchState(true);
        // getBestWByRGB derives a W value from the chosen colour. A nonzero result is written to
        // both the copy and the live device at once, and the brightness bars are redrawn. R, G and
        // B, by contrast, wait for the acknowledgement.
        newW = deviceOfCopy.getBestWByRGB();
        if (newW != 0) {
            deviceOfCopy.setW(newW);
            device.setW(newW);
            paletteM.refreshW();
        }
        // Scene modes 1, 2 and 7 are set to 0 on the copy only, so the colour command leaves those
        // scenes. The live specialWay is untouched until a later query or report.
        if (device.getSpecialWay() == 1 || device.getSpecialWay() == 2
                || device.getSpecialWay() == 7) {
            deviceOfCopy.setSpecialWay(0);
        }
        // Type 1 is the colour command; the copy also forces the switch on.
        controlDevice(1, deviceOfCopy);
    }

    /**
     * -1 means no brightness value is pending. receiverControlDevice skips type 2 acknowledgements
     * while it holds that value. setColor can also overwrite it.
     */
    private int newW = -1;

    /**
     * Follows the same pattern as setColor: remember the value, send a copy with the switch forced
     * on, and apply the value on acknowledgement.
     */
    private void setW(int W) {
        newW = W;
        final OgeLightModel deviceOfCopy = device.copy();
        deviceOfCopy.setW(W);
        deviceOfCopy.setSwitchState(true);
        controlDevice(2, deviceOfCopy);
        L.e(TAG, "newW=" + newW);
    }

    /**
     * -1 marks no pending colour temperature, so a type 3 acknowledgement is ignored until setT
     * has run.
     */
    private int newT = -1;

    private void setT(int T) {
        newT = T;
        final OgeLightModel deviceOfCopy = device.copy();
        deviceOfCopy.setT(T);
        deviceOfCopy.setSwitchState(true);
        controlDevice(3, deviceOfCopy);
    }

    /**
     * Type 0 is the only command whose copy can carry switchState false; every other setter forces
     * it to true.
     */
    private void setOpen(boolean open) {
        newOpen = open;
        final OgeLightModel deviceOfCopy = device.copy();
        deviceOfCopy.setSwitchState(open);
        controlDevice(0, deviceOfCopy);
    }

    /**
     * Wall-clock time of the last acknowledged control, used by receiverQueryDeviceStatus to drop
     * stale status replies. Zero means no control has succeeded yet, which disables that check.
     */
    private long lastControlTime = 0L;

    /**
     * 控制设备，虚拟设备不发送指令
     *
     * @param type         控制类型：0开关，1颜色，2亮度，3色温，4场景
     * @param deviceOfCopy 带有目标状态的设备副本
     */
    private void controlDevice(final int type, final OgeLightModel deviceOfCopy) {
        // Virtual devices return before any request is made. No acknowledgement follows, so the
        // pending new* values are never applied through receiverControlDevice; callers of virtual
        // devices update the model themselves.
        if (deviceOfCopy.isVirtualDevice()) {
            L.i(TAG, "\u865a\u62df\u8bbe\u5907\u63a7\u5236,\u4e0d\u53d1\u9001\u6307\u4ee4");
            return;
        }
        SeeTimeSmartSDK.setLight(deviceOfCopy, type, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // The request tag is parsed as the control type (0 to 4). It must be an integer
                // string, or parseInt throws inside the callback and the result is not applied.
                lastControlTime = System.currentTimeMillis();
                int detailCMD = Integer.parseInt(request.getTag().toString());
                receiverControlDevice(detailCMD);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The three command buffers are emptied on every resume.
        localControlCMD = new byte[0];
        remoteControlCMD = new byte[0];
        controlCMD3_0 = new byte[0];
        mRbPalette.setText(getString(R.string.control));
        mRbHudong.setText(getString(R.string.interaction));
        mRbTiming.setText(getString(R.string.timing));

        // For real devices isFirstIn is cleared, so TimingM.startModule never seeds sample timings
        // for them. If the timing panel is visible, both local and remote devices go through
        // queryingTiming here, which does nothing when a poll thread is already running.
        if (!device.isVirtualDevice()) {
            isFirstIn = false;
            if (timingM.focus && !device.isVirtualDevice()) {
                if (device.getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE) {
                    timingM.queryingTiming();
                } else if (device.getOnLineState() == OgeCommonDeviceModel.REMOTE_LINE) {
                    timingM.queryingTiming();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(null);
        try {
            // Palette teardown only clears its created flag. Exceptions are printed so that
            // stopping the poll loop and unregistering still run.
            paletteM.destroyModule();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing this volatile flag lets TimingM's polling thread leave its loop at its next
        // check.
        queryTiming = false;
        // Unregistering keeps the event bus from delivering reports to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    // -------------------- 查询设备 --------------------

    private boolean colorChanging = false;// 用户点击取色盘，而迟迟没收到设备的反馈时，查询设备会被colorChanging阻断。
    /**
     * While true, acknowledged brightness commands are not written to the device, mirroring what
     * colorChanging does for colour.
     */
    private boolean WChanging = false;

    /**
     * 处理查询设备状态的结果
     *
     * @param request 查询请求
     * @param _device 查询到的设备状态
     */
    public void receiverQueryDeviceStatus(Request request, OgeLightModel _device) {
        // Returning here drops the whole query result, including the server-state check below,
        // while a colour change is in progress.
        if (colorChanging) {
            return;
        }
        isQueryStatus = true;
        // A remote device whose queried server state is 2 shows the offline toast and closes the
        // screen.
        if (device.getOnLineState() == OgeCommonDeviceModel.REMOTE_LINE
                && _device.getServerState() == 2) {
            ToastUtils.show(this, getString(R.string.device_offline));
            finish();
        }
        // Discards replies to queries sent before the last acknowledged control, or less than one
        // second after it. Example: a control acknowledged at 10 000 ms; a query sent at 10 500 is
        // dropped because 10 500 < 11 000, while one sent at 11 200 is applied.
        if (lastControlTime != 0L) {
            if (request.getSendTime() < lastControlTime + 1000L) {
                return;// 判断，请求的时间是否比上次控制设备早，并且早得合理。
            }
        }

        // Only switch, RGBWT, scene, delay and name are taken from the query; every other field of
        // the live model is kept.
        copyDeviceQuery(device, _device);

        paletteM.refresh();
        timingM.refreshDelay();
        refreshRGB();
        refreshHostName();
        // After the model is saved, delayTime is also written through a column update keyed by the
        // row id.
        device.update();
        ContentValues values = new ContentValues();
        values.put("delayTime", device.getDelayTime());
        OgeLightModel.update(OgeLightModel.class, values, device.getId());
    }

    private void copyDeviceQuery(OgeLightModel device, OgeLightModel queried) {
        device.setSwitchState(queried.isSwitchState());
        device.setRGBWT(queried.getRGBWT());
        device.setSpecialWay(queried.getSpecialWay());
        device.setDelayTime(queried.getDelayTime());
        device.setDeviceName(queried.getDeviceName());
    }

    private long lastTimeReceiveDate = 0;

    /**
     * 处理控制设备成功后的结果
     *
     * @param detailCMD 控制类型
     */
    public void receiverControlDevice(int detailCMD) {
        lastTimeReceiveDate = new Date().getTime();
        // Each branch applies the pending value saved by the setter that sent this command type. A
        // colour of 0, 0, 0 is never applied. Any early return also skips the switch update and
        // the database write below.
        if (detailCMD == 1) {
            if (colorChanging) {
                return;
            }
            if (newR == 0 && newG == 0 && newB == 0) {
                return;
            }
            device.setRGB(newR, newG, newB);
            refreshRGB();
        }
        // The brightness branch redraws only the W bars, not the colour preview.
        if (detailCMD == 2) {
            if (WChanging) {
                return;
            }
            if (newW == -1) {
                return;
            }
            device.setW(newW);
            paletteM.refreshW();
        }
        if (detailCMD == 3) {
            if (newT == -1) {
                return;
            }
            device.setT(newT);
            paletteM.refreshT();
        }

        if (detailCMD == 4) {
            if (newStyle == -1) {
                return;
            }
            device.setSpecialWay(newStyle);
            paletteM.refreshStyle();
        }
        // Any command other than power implies the light is on. Type 0 then overrides this with
        // the requested state, so only a power command can turn the cached state off.
        device.setSwitchState(true);

        if (detailCMD == 0) {
            device.setSwitchState(newOpen);
        }
        paletteM.refreshOpen();

        // Persists switch, scene and the packed RGBWT value for this device's row.
        ContentValues values = new ContentValues();
        values.put("switchState", device.isSwitchState());
        values.put("specialWay", device.getSpecialWay());
        values.put("RGBWT", device.getRGBWT());
        OgeLightModel.update(OgeLightModel.class, values, device.getId());
    }

    // -------------------- 修改场景 --------------
    private int newStyle = -1;

    // -------------------- 接收到定时后 --------------------
    private volatile boolean queryTiming;

    /**
     * Deletes every stored timing for this device and saves the incoming list, including entries
     * whose used value is 2. The on-screen list is then rebuilt without those entries; 2 is the
     * value the delete button sets.
     */
    public void receiverTimings(List<OgeLightTiming> _timingList) {
        lastTimeReceiveDate = new Date().getTime();
        // 删除数据库中所有相关timing，再保存新的timing;
        List<OgeLightTiming> oldTimingList = device.getTimingsByDid();
        for (int i = 0; i < oldTimingList.size(); i++) {
            OgeLightTiming.delete(OgeLightTiming.class, oldTimingList.get(i)
                    .getId());
        }
        for (OgeLightTiming t : _timingList) {
            t.save();
        }
        // A new list object is assigned, and refreshTimingLine hands it to the adapter helper.
        timingM.timingList = new ArrayList<OgeLightTiming>();
        for (OgeLightTiming t : _timingList) {
            if (t.getUsed() != 2) {
                timingM.timingList.add(t);
            }
        }
        List<OgeLightTiming> timings = device.getTimingsByDid();
        for (OgeLightTiming t : timings) {
            t.save();
        }
        timingM.refreshTimingLine();
    }

    // -------------------- 倒计时 --------------------
    private int newDelay;// 已发送的倒计时分钟数

    /**
     * Applies the acknowledged countdown. Minutes times 60 gives seconds: 30 minutes becomes 1800,
     * which refreshDelay shows as progress 50.
     */
    public void receiverDelay() {
        device.setDelayTime(newDelay * 60);
        device.update(device.getId());
        timingM.refreshDelay();
        ContentValues values = new ContentValues();
        values.put("delayTime", device.getDelayTime());
        OgeLightModel.update(OgeLightModel.class, values, device.getId());
    }

    // -------------------- 模块切换 --------------------
    private void changeModule(int index) {
        // Shows exactly one panel by starting the target module and pausing the others. The focus
        // check makes re-selecting the visible panel a no-op, so its refresh or timing query does
        // not run again.
        switch (index) {
            case 0:
                if (!paletteM.focus) {
                    paletteM.startModule();
                    hdModule.pauseModule();
                    timingM.pauseModule();
                }
                break;
            case 1:
                if (!hdModule.focus) {
                    paletteM.pauseModule();
                    timingM.pauseModule();
                    hdModule.startModule();
                }
                break;
            case 2:
                if (!timingM.focus) {
                    paletteM.pauseModule();
                    hdModule.pauseModule();
                    timingM.startModule();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A virtual-device timing created elsewhere is appended to the in-memory list only; nothing is
     * sent or saved here.
     */
    @Subscriber(tag = "event_tag_virtual_device_add_timing")
    public void sendTimingFromVirtualDeviceAddTiming(OgeLightTiming timing) {
        timingM.timingList.add(timing);
        timingM.refreshTimingLine();
    }

    @Subscriber(tag = "event_tag_virtual_device_modify_timing")
    public void sendTimingFromVirtualDeviceModifyTiming(OgeLightTiming timing) {
        // remove relies on OgeLightTiming.equals. The old entry is replaced only when it equals
        // the incoming object; otherwise the edited timing is added alongside it.
        timingM.timingList.remove(timing);
        timingM.timingList.add(timing);
        timingM.refreshTimingLine();
    }

    @Override
    public void onGlobalLayout() {
    }


    /**
     * Common lifecycle for the three panels. Each subclass constructor calls createModule,
     * changeModule drives start and pause, and focus records which panel is visible. TimingM's
     * poll thread also reads focus.
     */
    private abstract class Module {

        protected boolean isCreated;

        protected boolean focus;

        public abstract void createModule();

        public abstract void startModule();

        public abstract void pauseModule();

        public abstract void destroyModule();
    }

    /**
     * Handles power, colour, brightness, colour temperature and scene. createModule binds one of
     * two layouts depending on the device kind, and each refresh method branches on the same
     * isT2C_CW / isDKLightDtrips test, since fields belonging to the other layout stay null.
     */
    private class PaletteM extends Module implements View.OnClickListener {
        // --------------- 插件方法----------------
        private PixelUtils mColorUtils;


        private RelativeLayout parent;
        private SeekBar seekbar_light_1, seekbar_light_2, km36T,
                km36W;
        private ColorPickerView colorfulPicker, lnPicker;
        private RelativeLayout[] styles;
        private ImageView ivColorFill;
        private RelativeLayout style1, style2, style3, style4, style5;
        private TextView sp5;
        private CustomTextView ivArrowUp, ivArrowDown;
        private RelativeLayout rl_back, rl_right_menu;
        private TextView tv_title_colorful, tv_title_ln, mKm36Style;
        private ScrollRelativeLayout rlEffect, rlDelayLight;
        public ImageView iv_in_lingt;

        /**
         * These three arrays are indexed by style position 0 to 4, which refreshStyle derives from
         * specialWay values 0, 1, 3, 4 and 7.
         */
        private int[] styleTexts = new int[]{R.string.style_1,
                R.string.style_2, R.string.style_3, R.string.style_4,
                R.string.style_5};

        private int[] drawables = new int[]{R.drawable.icon_style_1,
                R.drawable.icon_style_2, R.drawable.icon_style_3,
                R.drawable.icon_style_4, R.drawable.icon_style_5};

        private int[] normalDrawables = new int[]{
                R.drawable.icon_style_normal_1, R.drawable.icon_style_normal_2,
                R.drawable.icon_style_normal_3, R.drawable.icon_style_normal_4,
                R.drawable.icon_style_normal_5};
        private RelativeLayout rl_content_palette;
        private TextView[] styleTextView = new TextView[5];
        private ImageView[] styleImageView = new ImageView[5];

        // ---------------取色方法----------------
        private volatile int color_pick_status = 1;

        private class ColorChangedListener implements
                ColorPickerView.OnColorChangedListener {
            @Override
            public void onColorChanged(int color) {
            }

            @Override
            public void onColorStop(int color) {
                // play with the color
                Color.alpha(color);
                // Extracts the channels from the packed ARGB int; for example 0xFF3366CC gives R
                // 51, G 102, B 204. The preview fill is recoloured before the command is sent,
                // without waiting for the device.
                int R = (0xff0000 & color) >> 16;
                int G = (0xff00 & color) >> 8;
                int B = (0xff & color);
                GradientDrawable myGrad = (GradientDrawable) ivColorFill.getBackground();
                myGrad.setColor(Color.rgb(R, G, B));
                setColor(R, G, B);
            }
        }

        public PaletteM() {
            super();
            createModule();
        }

        @Override
        public void createModule() {
            // The picker bitmap is decoded once when the module is created. refreshColor and the
            // colour-temperature bar sample it with getPixel.
            mColorUtils = new PixelUtils(BitmapFactory.decodeResource(
                    getResources(), R.drawable.color_picker));
            isCreated = true;
            rl_content_palette = (RelativeLayout) findViewById(R.id.rl_content_palette);
            // T2C_CW and DKLightDtrips devices use the km36 layout; all others use the normal
            // palette. Every later lookup goes through parent.
            if (device.isT2C_CW() || device.isDKLightDtrips()) {
                parent = (RelativeLayout) rl_content_palette.findViewById(R.id.rl_km36_palette);
            } else {
                parent = (RelativeLayout) rl_content_palette.findViewById(R.id.rl_normal_palette);
            }
            // Module - Parent
            rl_back = (RelativeLayout) parent.findViewById(R.id.rl_back);
            rl_back.setOnClickListener(this);
            rl_right_menu = (RelativeLayout) parent.findViewById(R.id.rl_right_menu);
            rl_right_menu.setOnClickListener(this);
            ivColorFill = (ImageView) parent.findViewById(R.id.iv_color_fill);
            iv_in_lingt = (ImageView) parent.findViewById(R.id.iv_in_lingt);
            iv_in_lingt.setOnClickListener(this);
            // Module - Style
            style1 = (RelativeLayout) parent.findViewById(R.id.style_1);
            style2 = (RelativeLayout) parent.findViewById(R.id.style_2);
            style3 = (RelativeLayout) parent.findViewById(R.id.style_3);
            style4 = (RelativeLayout) parent.findViewById(R.id.style_4);

            sp5 = (TextView) parent.findViewById(R.id.sp_5);
            style5 = (RelativeLayout) parent.findViewById(R.id.style_5);
            styles = new RelativeLayout[]{style1, style2, style3, style4,
                    style5};

            // styles, styleTextView and styleImageView share indices, so all five style views need
            // a tv_style and an iv_style child in the chosen layout.
            for (int i = 0; i < styles.length; i++) {
                styleTextView[i] = (TextView) styles[i]
                        .findViewById(R.id.tv_style);
                styleTextView[i].setText(styleTexts[i]);
            }
            for (int i = 0; i < styles.length; i++) {
                styleImageView[i] = (ImageView) styles[i]
                        .findViewById(R.id.iv_style);
                styleImageView[i].setImageDrawable(getResources()
                        .getDrawable(normalDrawables[i]));
            }
            style1.setOnClickListener(this);
            style2.setOnClickListener(this);
            style3.setOnClickListener(this);
            style4.setOnClickListener(this);
            style5.setOnClickListener(this);


            L.e(TAG, "LightTypeAttr=" + device.getLightTypeAttr());

            // The unused layout is hidden. In this branch the first seekbar sends colour
            // temperature (listener type 0) and the second sends brightness (type 1).
            if (device.isT2C_CW() || device.isDKLightDtrips()) {
                findViewById(R.id.rl_normal_palette).setVisibility(View.GONE);
                km36T = (SeekBar) parent.findViewById(R.id.ll_seek_1)
                        .findViewById(R.id.seekbar_light);
                km36W = (SeekBar) parent.findViewById(R.id.ll_seek_2)
                        .findViewById(R.id.seekbar_light);
                km36T.setOnSeekBarChangeListener(new KM36SeekbarChangeListener(
                        0));
                km36W.setOnSeekBarChangeListener(new KM36SeekbarChangeListener(
                        1));

                mKm36Style = (TextView) parent.findViewById(R.id.tv_km36_style);
                mKm36Style.setOnClickListener(this);
                // Strip lights also show styles 2 and 3 together with their separators.
                if (device.isDKLightDtrips()) {
                    parent.findViewById(R.id.sp_2).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.sp_3).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.style_2).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.style_3).setVisibility(View.VISIBLE);
                }
            } else {
                // The fifth style and its separator appear only when the light type attribute is
                // 3.
                if (device.getLightTypeAttr() == 3) {
                    style5.setVisibility(View.VISIBLE);
                    sp5.setVisibility(View.VISIBLE);
                } else {
                    style5.setVisibility(View.GONE);
                    sp5.setVisibility(View.GONE);
                }
                findViewById(R.id.rl_km36_palette).setVisibility(View.GONE);
                // Module - Palette
                tv_title_colorful = (TextView) parent
                        .findViewById(R.id.tv_title_colorful);
                tv_title_colorful.setOnClickListener(this);
                tv_title_ln = (TextView) parent.findViewById(R.id.tv_title_ln);
                tv_title_ln.setOnClickListener(this);

                colorfulPicker = (ColorPickerView) parent
                        .findViewById(R.id.color_picker_colorful);
                lnPicker = (ColorPickerView) parent
                        .findViewById(R.id.color_picker_ln);
                // Both pickers get the same listener class, so a colour stop on either one goes
                // through setColor in the same way.
                colorfulPicker.setOnColorChangedListenner(new ColorChangedListener());
                lnPicker.setOnColorChangedListenner(new ColorChangedListener());
                // Module - Light
                seekbar_light_1 = (SeekBar) parent.findViewById(R.id.ll_seek_1)
                        .findViewById(R.id.seekbar_light);
                TextView left1 = (TextView) parent.findViewById(R.id.ll_seek_1)
                        .findViewById(R.id.tv_left);
                TextView right1 = (TextView) parent
                        .findViewById(R.id.ll_seek_1).findViewById(R.id.tv_right);
                TextView left2 = (TextView) parent.findViewById(R.id.ll_seek_2)
                        .findViewById(R.id.tv_left);
                TextView right2 = (TextView) parent
                        .findViewById(R.id.ll_seek_2).findViewById(R.id.tv_right);
                // Labels the ends of the two brightness bars.
                left1.setText(R.string.left1);
                right1.setText(R.string.right1);
                left2.setText(R.string.an);
                right2.setText(R.string.liang);
                seekbar_light_1
                        .setOnSeekBarChangeListener(new SeebarChangeListener(0));

                seekbar_light_2 = (SeekBar) findViewById(R.id.ll_seek_2)
                        .findViewById(R.id.seekbar_light);
                seekbar_light_2
                        .setOnSeekBarChangeListener(new SeebarChangeListener(1));

                // The delay-light panel and the effect panel take turns being visible: scrolling
                // up on the delay panel shows effects, and scrolling down on the effects returns
                // to the light panel.
                rlDelayLight = (ScrollRelativeLayout) parent
                        .findViewById(R.id.rl_delay_light);
                rlEffect = (ScrollRelativeLayout) parent
                        .findViewById(R.id.rl_effect);

                rlDelayLight
                        .setOnScrollListener(new ScrollRelativeLayout.OnScrollListener() {
                            @Override
                            public void scrollUp() {
                                scrollUpToEffect();
                            }

                            @Override
                            public void scrollDown() {

                            }
                        });

                rlEffect.setOnScrollListener(new ScrollRelativeLayout.OnScrollListener() {
                    @Override
                    public void scrollUp() {
                    }

                    @Override
                    public void scrollDown() {
                        scrollToLight();
                    }
                });
                ivArrowDown = (CustomTextView) parent
                        .findViewById(R.id.iv_arrow_down);

                ivArrowUp = (CustomTextView) parent
                        .findViewById(R.id.tv_arrow_up);
                Drawable drawable = getResources().getDrawable(
                        R.drawable.arrow_up);
                // The arrow needs explicit bounds for setCompoundDrawables, in the same way as the
                // tab icons.
                int w = ScreenUtils.getPercentLen(activity, 0, 58);
                int h = ScreenUtils.getPercentLen(activity, 1, 58);
                drawable.setBounds(0, 0, w, h);
                ivArrowUp.setCompoundDrawables(null, drawable, null, null);

                // A click or an upward scroll on the up arrow, and a click or a downward scroll on
                // the down arrow, lead to the same two panel switches used by the scroll
                // listeners.
                ivArrowUp
                        .setOnClickedOrScrollListener(new CustomTextView.OnClickedOrScrollListener() {
                            @Override
                            public void clicked() {
                                scrollUpToEffect();
                            }

                            @Override
                            public void scroll(boolean up) {
                                if (up) {
                                    scrollUpToEffect();
                                }

                            }
                        });
                ivArrowDown
                        .setOnClickedOrScrollListener(new CustomTextView.OnClickedOrScrollListener() {
                            @Override
                            public void clicked() {
                                scrollToLight();
                            }

                            @Override
                            public void scroll(boolean up) {
                                if (!up) {
                                    scrollToLight();
                                }
                            }

                        });
            }
        }

        private void scrollToLight() {
            rlEffect.setVisibility(View.GONE);
            rlDelayLight.setVisibility(View.VISIBLE);
        }

        private void scrollUpToEffect() {
            rlEffect.setVisibility(View.VISIBLE);
            rlDelayLight.setVisibility(View.GONE);
        }

        /**
         * Uses INVISIBLE rather than GONE, so the arrow and the delay panel keep their space in
         * the layout while hidden.
         */
        public void showSeekbar(boolean isShow) {
            ivArrowUp.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            findViewById(R.id.rl_delay_light).setVisibility(
                    isShow ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void startModule() {
            // Redraws from the cached device each time the panel becomes visible, so values
            // changed while another tab was shown are picked up.
            focus = true;
            rl_content_palette.setVisibility(View.VISIBLE);

            refresh();
        }

        @Override
        public void pauseModule() {
            focus = false;
            rl_content_palette.setVisibility(View.GONE);
        }

        @Override
        public void destroyModule() {
            isCreated = false;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_arrow_down:
                    scrollToLight();
                    break;
                case R.id.tv_arrow_up:
                    scrollUpToEffect();
                    break;
                case R.id.rl_back:
                    finish();
                    break;
                case R.id.rl_right_menu:
                    // Settings open only for real devices; the device model travels to them as an
                    // intent extra.
                    if (device.isVirtualDevice()) {
                        ToastUtils.show(LightControlActivity.this,
                                getString(R.string.please_add_device));
                        return;
                    } else {
                        Intent intent = new Intent(LightControlActivity.this,
                                DeviceSettingActivity.class);
                        intent.putExtra("OgeCommonDeviceModel", device);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_title_colorful:
                    if (color_pick_status != 1) {
                        color_pick_status = 1;
                        toggleColorPicker(color_pick_status);
                    }
                    break;
                case R.id.tv_title_ln:
                    if (color_pick_status != 2) {
                        color_pick_status = 2;
                        toggleColorPicker(color_pick_status);
                    }
                    break;
                // For virtual devices the cached switch flips and redraws at once; for real
                // devices the new state waits for the acknowledgement.
                case R.id.iv_in_lingt:
                    if (device.isVirtualDevice()) {
                        device.setSwitchState(!device.isSwitchState());
                        refreshOpen();
                    } else {
                        setOpen(!device.isSwitchState());
                    }
                    break;
                // A style button sends only when the device is not already in that scene. Style 2
                // is the exception: it always sends scene 1, after first sending the colour's best
                // W when that value is nonzero.
                case R.id.style_1:
                    if (device.getSpecialWay() != 0) {
                        setStyle(0);
                    }
                    break;
                case R.id.style_2:
                    if (device.getBestWByRGB() != 0) {
                        setW(device.getBestWByRGB());
                    }
                    setStyle(1);
                    break;
                case R.id.style_3:
                    if (device.getSpecialWay() != 3) {
                        setStyle(3);
                    }
                    break;
                case R.id.style_4:
                    if (device.getSpecialWay() != 4) {
                        setStyle(4);
                    }
                    break;
                case R.id.style_5:
                    if (device.getSpecialWay() != 7) {
                        setStyle(7);
                    }
                    break;
                // The km36 style text toggles between scene 4 and scene 0 according to its
                // selected state, which refreshStyle keeps in step with specialWay.
                case R.id.tv_km36_style:
                    if (mKm36Style.isSelected()) {
                        setStyle(0);
                    } else {
                        setStyle(4);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Swaps the tab highlight, the text colours and which picker is visible. Any status other
         * than 1 selects LN.
         */
        private void toggleColorPicker(int status) {
            if (status == 1) {// 成长彩光
                tv_title_colorful
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.icon_bg_colorful));
                tv_title_ln.setBackgroundDrawable(null);
                tv_title_colorful.setTextColor(getResources().getColor(
                        R.color.text_color_212d3d));
                tv_title_ln.setTextColor(getResources().getColor(
                        R.color.home_item_white_bg));
                colorfulPicker.setVisibility(View.VISIBLE);
                lnPicker.setVisibility(View.GONE);
            } else {// LN
                tv_title_colorful.setBackgroundDrawable(null);
                tv_title_ln.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.icon_device_color_right));
                tv_title_colorful.setTextColor(getResources().getColor(
                        R.color.home_item_white_bg));
                tv_title_ln.setTextColor(getResources().getColor(
                        R.color.text_color_212d3d));
                colorfulPicker.setVisibility(View.GONE);
                lnPicker.setVisibility(View.VISIBLE);
            }
        }

        /*
         * 设置场景模式
         *
         * @param style 场景
         */
        private void setStyle(int style) {
            // Virtual devices change scene locally and redraw. Real devices store the scene in
            // newStyle, which keeps -1 until the first send, and send a type 4 command with the
            // switch forced on; the scene is applied on acknowledgement.
            if (device.isVirtualDevice()) {
                device.setSpecialWay(style);
                refreshStyle();
            } else {
                newStyle = style;
                final OgeLightModel deviceOfCopy = device.copy();
                deviceOfCopy.setSpecialWay(style);
                deviceOfCopy.setSwitchState(true);
                controlDevice(4,
                        deviceOfCopy);
            }
        }

        /*
         * 刷新界面
         */
        public void refresh() {
            // Redraws each control from the cached device. refreshDelay is empty in this module;
            // the countdown is drawn by TimingM.
            refreshOpen();
            refreshColor();
            refreshW();
            refreshT();
            refreshStyle();
            refreshDelay();

        }

        public void refreshColor() {
            GradientDrawable myGrad = (GradientDrawable) ivColorFill.getBackground();
            // Strip and T2C_CW devices preview a colour sampled from the picker bitmap at their
            // colour temperature; other lights show their RGB colour directly.
            if (device.isT2C_CW() || device.isDKLightDtrips()) {
                int color = mColorUtils.getPixel(device.getT());
                myGrad.setColor(color);
            } else {
                myGrad.setColor(Color.rgb(device.getRGB()[0],
                        device.getRGB()[1], device.getRGB()[2]));
            }
        }

        /**
         * For normal lights, W is split across two bars around the colour's best W, called B.
         * Below B, bar 1 shows W as a percentage of B and bar 2 is 0. At or above B, bar 1 is full
         * and bar 2 shows W's place in the range B to 100. With B 40: W 70 gives bar 2 = 30*100/60
         * = 50; W 20 gives bar 1 50 and bar 2 0. W of 100 or more fills both bars.
         */
        public void refreshW() {
            if (device.isT2C_CW() || device.isDKLightDtrips()) {
                L.i(TAG, "T=" + device.getW());
                km36W.setProgress(device.getW());
            } else {
                if (device.getW() >= 100) {
                    seekbar_light_2.setProgress(100);
                    seekbar_light_1.setProgress(100);
                } else {
                    int progress = (int) ((device.getW() - device
                            .getBestWByRGB()) * 100.0 / (100 - device
                            .getBestWByRGB()));
                    seekbar_light_2.setProgress(progress);
                    if (device.getW() >= device.getBestWByRGB()) {
                        seekbar_light_1.setProgress(100);
                    } else {
                        int w2 = (int) (100.0 * device.getW() / device
                                .getBestWByRGB());
                        seekbar_light_1.setProgress(w2);
                        seekbar_light_2.setProgress(0);
                    }
                }
            }
        }

        public void refreshT() {
            if (device.isT2C_CW() || device.isDKLightDtrips()) {
                int t = device.getT();
                L.i(TAG, "refreshT T=" + t);
                km36T.setProgress(device.getT());
            }
        }

        /**
         * ridStyle first resets all five styles, so only one is highlighted. Any specialWay other
         * than 0, 1, 3, 4 or 7 falls back to position 0.
         */
        public void refreshStyle() {
            ridStyle();
            int position = 0;
            if (device.getSpecialWay() == 0) {
                position = 0;
            }
            if (device.getSpecialWay() == 1) {
                position = 1;
            }
            if (device.getSpecialWay() == 3) {
                position = 2;
            }
            if (device.getSpecialWay() == 4) {
                position = 3;
            }
            if (device.getSpecialWay() == 7) {
                position = 4;
            }

            styleTextView[position].setTextColor(getResources().getColor(
                    R.color.main_yellow));
            styleImageView[position].setImageDrawable(getResources()
                    .getDrawable(drawables[position]));
            // mKm36Style exists only in the km36 layout, hence the null check.
            if (mKm36Style != null) {
                mKm36Style.setSelected(device.getSpecialWay() == 4);
            }

        }

        private void refreshOpen() {
            if (device.isSwitchState()) {
                iv_in_lingt.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.icon_device_on));
            } else {
                iv_in_lingt.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.icon_device_off));
            }
        }

        public void refreshDelay() {
        }

        private void ridStyle() {
            for (int i = 0; i < styles.length; i++) {
                styleTextView[i].setTextColor(getResources().getColor(
                        R.color.skin_grey_text_color_999999));
                styleImageView[i].setImageDrawable(getResources().getDrawable(
                        normalDrawables[i]));
            }
        }

        /**
         * Sends only when the drag stops. Type 1 (the upper bar) maps progress p to W =
         * p*(100-B)/100 + B, the inverse of refreshW; with B 40 and p 50 that gives 70. A progress
         * of 0 sends B itself.
         */
        private class SeebarChangeListener implements
                SeekBar.OnSeekBarChangeListener {
            private int type;

            public SeebarChangeListener(int type) {
                this.type = type;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (type == 1) {
                    if (seekBar.getProgress() == 0) {
                        setW(device.getBestWByRGB());
                    } else {
                        // Any positive progress on the upper bar fills the lower bar, matching how
                        // refreshW draws W at or above B.
                        if (seekBar.getProgress() > 0) {
                            seekbar_light_1.setProgress(100);
                        }
                        setW((int) (seekBar.getProgress()
                                * (100 - device.getBestWByRGB()) / 100.0)
                                + device.getBestWByRGB());
                    }
                } else {
                    // Type 0 maps p to W = p*B/100; with B 40 and p 50 that gives 20. Below 100
                    // the upper bar is emptied, since W then lies under B.
                    if (seekBar.getProgress() == 0) {
                        // 判断完全关闭
                        setW(1);// 必须是1，因为当你亮度为0时拖拉色轮是唯一的发送数据方式，而输入0是关闭，所以使用1
                    } else {
                        setW((int) (seekBar.getProgress()
                                * device.getBestWByRGB() / 100.0));
                    }
                    if (seekBar.getProgress() < 100) {
                        seekbar_light_2.setProgress(0);
                    }
                }
                seekBar.getThumbOffset();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        }

        /**
         * Type 0 sends the progress as colour temperature and recolours the preview from the
         * bitmap straight away. Type 1 sends the progress as W.
         */
        private class KM36SeekbarChangeListener implements
                SeekBar.OnSeekBarChangeListener {


            private int type;

            public KM36SeekbarChangeListener(int type) {
                this.type = type;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (type == 0) {
                    setT(seekBar.getProgress());
                    // T2C
                    int color = mColorUtils.getPixel(seekBar
                            .getProgress());
                    GradientDrawable myGrad = (GradientDrawable) ivColorFill
                            .getBackground();
                    myGrad.setColor(color);
                } else {
                    if (seekBar.getProgress() == 0) {
                        // 判断完全关闭
                        setW(1);// 必须是1，因为当你亮度为0时拖拉色轮是唯一的发送数据方式，而输入0是关闭，所以使用1
                    } else {
                        setW(seekBar.getProgress());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        }
    }

    /**
     * Manages the timing list and the countdown bar. startModule loads stored timings, seeds two
     * sample timings for a virtual device on first entry, or queries the device. Query responses
     * replace timingList through mResponseCallback and redraw through TimingAdapterHelper.
     */
    private class TimingM extends Module implements View.OnClickListener {
        ///// timing
        private RelativeLayout rl_content_timimg;
        RecyclerView mRecyclerView;
        TitlePopup titlePopup;
        RelativeLayout rl_back, rl_right_menu;
        TextView tv4;
        private MySeekBar seekbar_delay;
        private LinearLayout keduLl;

        TimingAdapterHelper helper;
        private boolean firstIn = true;

        IResponseCallback mResponseCallback;
        /**
         * The list shown on screen. receiverTimings and startModule replace it as a whole; the
         * response callback and the virtual-device subscribers edit it in place.
         */
        private List<OgeLightTiming> timingList = new ArrayList<OgeLightTiming>();

        public TimingM() {
            super();
            createModule();
        }

        @Override
        public void createModule() {
            isCreated = true;
            seekbar_delay = (MySeekBar) findViewById(R.id.seekbar_delay);
            keduLl = (LinearLayout) findViewById(R.id.ll_kedu);
            // The delay bar runs from 0 to 100 and stands for 0 to 60 minutes.
            seekbar_delay.setMax(100);
            mResponseCallback = new DefaultResponseCallback() {

                @Override
                public void success(IRequest request, IResponse response) {
                    // clearReceiversTimes runs before the result is read. A null result leaves the
                    // current list untouched; otherwise the list is refilled here and the redraw
                    // is posted through handler.
                    clearReceiversTimes();
                    List<OgeLightTiming> _times = (List<OgeLightTiming>) response.getResult();
                    if (_times != null) {
                        timingList.clear();
                        timingList.addAll(_times);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshTimingLine();
                            }
                        });
                    }
                }

            };
            seekbar_delay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // progress*60/100 gives whole minutes with truncation: 50 becomes 30, and 99
                    // becomes 59.
                    setDeviceDelay(seekBar.getProgress() * 60 / 100);
                }
            });
            mRecyclerView = (RecyclerView) findViewById(R.id.order_recycler_view);
            rl_content_timimg = (RelativeLayout) findViewById(R.id.rl_content_timimg);
            tv4 = (TextView) findViewById(R.id.tv_4);
            // The helper binds the recycler view and routes item, toggle and delete clicks to the
            // listener classes at the end of this module.
            helper = new TimingAdapterHelper(activity, mRecyclerView,
                    new OnTimingItemClickedListener(), new ToggleButtonClickListerner(), new DeleteButtonClickListener());
            rl_back = (RelativeLayout) findViewById(R.id.rl_back_order);
            rl_back.setOnClickListener(this);
            rl_right_menu = (RelativeLayout) findViewById(R.id.rl_right_menu_order);
            rl_right_menu.setOnClickListener(this);

            int w = ScreenUtils.getPercentLen(LightControlActivity.this, 0, 302);
            int h = ScreenUtils.getPercentLen(LightControlActivity.this, 0, 335);
            titlePopup = new TitlePopup(LightControlActivity.this, w, h);
            titlePopup.addAction(new TitlePopup.ActionItem(LightControlActivity.this,
                    getString(R.string.event_remind), R.drawable.icon_order_1));
            titlePopup.addAction(new TitlePopup.ActionItem(LightControlActivity.this,
                    getString(R.string.sleep_remind), R.drawable.icon_order_2));
            titlePopup.addAction(new TitlePopup.ActionItem(LightControlActivity.this,
                    getString(R.string.up_remind), R.drawable.icon_order_3));
            titlePopup.addAction(new TitlePopup.ActionItem(LightControlActivity.this,
                    getString(R.string.timing_open), R.drawable.icon_order_4));
            titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

                @Override
                public void onItemClick(TitlePopup.ActionItem item, int position) {
                    // Eight listed timings is the cap; at eight only the limit toast appears.
                    // Otherwise the clicked popup position is passed as the type extra, and
                    // virtual devices also receive the current list size as the serial.
                    if (timingList.size() == 8) {
                        Toast.makeText(activity, R.string.timing_max, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(LightControlActivity.this, LightTimingSetActivity.class);
                        intent.putExtra("type", position);
                        intent.putExtra("OgeCommonDeviceModel", device);
                        if (device.isVirtualDevice()) {
                            intent.putExtra("serial", timingList.size());
                        }
                        startActivity(intent);
                    }
                }

            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_back_order:
                    finish();
                    break;
                case R.id.rl_right_menu_order:
                    titlePopup.show(rl_right_menu);
                    break;
                default:
                    break;

            }
        }

        @Override
        public void startModule() {
            // Sizes the tick-label row to the seekbar track. Width is the percent length, minus
            // twice the right padding, plus two thirds of a label; the left margin is the left
            // padding less a quarter label. For example, a 60 px label with 20 px padding gives a
            // 5 px margin. tv4's width is read when the posted runnable runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int tvWidth = tv4.getWidth();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                            keduLl.getLayoutParams();
                    layoutParams.width = ScreenUtils.getPercentLen(activity, 0, 508)
                            - seekbar_delay.getPaddingRight() * 2 + tvWidth * 2 / 3;
                    layoutParams.setMargins(seekbar_delay.getPaddingLeft() - tvWidth / 4, 0, 0, 0);
                    keduLl.setLayoutParams(layoutParams);
                }
            });

            focus = true;
            rl_content_timimg.setVisibility(View.VISIBLE);
            // 绑定数据
            if (!device.isVirtualDevice()) {
                // Real devices start from the timings stored in the database.
                timingList = device.getTimingsByDid();
            }
            // A virtual device gets a get-up timing and a sleep timing for today on first entry
            // only. In every other case, local connections query once and remote ones start the
            // polling thread.
            if (device.isVirtualDevice() && isFirstIn) {
                OgeLightTiming timingUp = new OgeLightTiming(device
                        .getDeviceID(), ByteUtils.getTodayUpInt(), true, -2, 0, 2, "tm_get_up", 2, 1, 1);
                OgeLightTiming timingSleep = new OgeLightTiming(device
                        .getDeviceID(), ByteUtils.getTodaySleepInt(), false, -2, 1, 2, "tm_sleep", 2,
                        1, 1);
                timingList.add(timingUp);
                timingList.add(timingSleep);
                isFirstIn = false;
            } else {
                if (device.getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE) {
                    queryTiming();
                } else if (device.getOnLineState() == OgeCommonDeviceModel.REMOTE_LINE) {
                    queryingTiming();
                }
            }
            helper.refresh(timingList);
            refreshDelay();
        }

        @Override
        public void pauseModule() {
            focus = false;
            rl_content_timimg.setVisibility(View.GONE);
            // Stops the poll loop; a later startModule or onResume can start a new one.
            queryTiming = false;
        }

        @Override
        public void destroyModule() {
            isCreated = false;
            queryTiming = false;
        }

        /**
         * Only real devices send. The copy carries the delay in seconds (min*60) and the opposite
         * of the cached switch state, and receiverDelay applies newDelay on success.
         */
        public void setDeviceDelay(int min) {
            if (!device.isVirtualDevice()) {
                newDelay = min;
                OgeLightModel deviceOfCopy = device.copy();
                deviceOfCopy.setDelayTime(min * 60);
                deviceOfCopy.setSwitchState(!device.isSwitchState());
                SeeTimeSmartSDK.setDelayLight(deviceOfCopy, new
                        DefaultResponseCallback() {
                            @Override
                            public void success(IRequest request, IResponse response) {
                                receiverDelay();
                            }
                        });
            }
        }

        /**
         * The volatile queryTiming flag is shared with the UI thread. Setting it before starting
         * the thread keeps a second call from launching another poller. The loop ends when
         * pauseModule, destroyModule or onDestroy clears the flag.
         */
        private void queryingTiming() {
            if (!queryTiming) {
                queryTiming = true;
                new Thread() {
                    @Override
                    public void run() {
                        // queryTiming is volatile, so the loop sees the UI thread clear it.
                        while (queryTiming) {
                            // While the timing panel is hidden, the thread idles in 100 ms steps;
                            // while it is visible, it queries every 6 seconds.
                            if (!focus) {
                                SystemClock.sleep(100L);
                            } else {
                                queryTiming();
                                SystemClock.sleep(6000L);
                            }
                        }
                    }
                }.start();
            }
        }

        public void refreshDelay() {
            // Converts seconds to bar progress over a one-hour span: 1800 s gives 50 and 3600
            // gives 100. Integer division truncates, and values above 3600 give progress above the
            // bar's maximum.
            seekbar_delay.setProgress(device.getDelayTime() * 100 / 3600);
        }

        /**
         * Exceptions from the SDK call are swallowed, so a failed query simply leaves the list as
         * it was.
         */
        private void queryTiming() {
            try {
                SeeTimeSmartSDK.queryTimings(device, mResponseCallback);
            } catch (Exception e) {
            }
        }

        public void refreshTimingLine() {
            helper.refresh(timingList);
        }

        /**
         * Sorts timingList in place by ascending code. Only strictly smaller codes move forward,
         * so entries with equal codes keep their relative order.
         */
        public void sort() {
            // 排序 - 冒泡排序，按code升序
            for (int i = timingList.size() - 1; i > 0; i--) {
                // 相邻两项比较，code小的前移
                for (int j = 0; j < i; j++) {
                    if (timingList.get(j + 1).getCode() < timingList.get(j)
                            .getCode()) {
                        OgeLightTiming temp = timingList.get(j);
                        timingList.set(j, timingList.get(j + 1));
                        timingList.set(j + 1, temp);
                    }
                }
            }
        }

        private class OnTimingItemClickedListener implements TimingAdapter.OnItemClickListener {

            @Override
            public void onItemClickListener(OgeLightTiming timing) {
                if (device.isVirtualDevice()) {
                    ToastUtils.show(activity, getString(R.string.please_add_device));
                } else {
                    Intent intent = new Intent(activity, LightTimingSetActivity.class);
                    // Type 1 opens the editor as an event, type 2 as sleep or get-up depending on
                    // switchType, and type 3 as custom. Any other type starts the editor without a
                    // type extra.
                    if (timing.getType() == 1) {
                        intent.putExtra("type", LightTimingSetActivity.TYPE_EVENT);
                    } else if (timing.getType() == 2) {
                        if (!timing.isSwitchType()) {
                            intent.putExtra("type", LightTimingSetActivity.TYPE_SLEEP);
                        } else {
                            intent.putExtra("type", LightTimingSetActivity.TYPE_UP);
                        }
                    } else if (timing.getType() == 3) {
                        intent.putExtra("type", LightTimingSetActivity.TYPE_CUSTOM);
                    }
                    intent.putExtra("OgeCommonDeviceModel", device);
                    intent.putExtra("isModify", true);
                    intent.putExtra("timing", timing);

                    if (device.isVirtualDevice()) {
                        intent.putExtra("serial", timing.getSerial());
                    }

                    startActivity(intent);
                }
            }
        }

        private class ToggleButtonClickListerner implements TimingAdapter.OnToggleButtonClickListener {

            @Override
            public void onToggleButtonClickListerner(OgeLightTiming timing) {
                // A used value of 1 becomes 0, and any other value becomes 1. Real devices send
                // the change as operation 2, and the reply replaces the list through
                // mResponseCallback.
                timing.setEnabled(timing.getUsed() == 1 ? 0 : 1);
                if (device.isVirtualDevice()) {
                    timingM.refreshTimingLine();
                } else {
                    SeeTimeSmartSDK.operateTimings(device, 2, timing, mResponseCallback);
                }

            }
        }

        private class DeleteButtonClickListener implements TimingAdapter.OnDeleteButtonClickListener {

            @Override
            public void onDeleteButtonClick(OgeLightTiming _timing) {
                if (device.isVirtualDevice()) {
                    ToastUtils.show(activity, getString(R.string.please_add_device));
                } else {

                    // 2 is the marker that receiverTimings filters out of the displayed list; the
                    // delete itself goes out as operation 1.
                    _timing.setEnabled(2);
                    SeeTimeSmartSDK.operateTimings(device, 1, _timing, mResponseCallback);
                }
            }
        }
    }

    /**
     * Interaction panel with two game entries. Each entry starts its activity with the device as
     * an extra and then closes this screen.
     */
    private class HDModule extends Module implements View.OnClickListener {
        private RelativeLayout rlContentHd;
        RelativeLayout rlHDback;
        LinearLayout llHD1;
        LinearLayout llHD2;

        public HDModule() {
            super();
            createModule();
        }

        @Override
        public void createModule() {
            isCreated = true;
            rlContentHd = (RelativeLayout) findViewById(R.id.rl_content_hd);
            llHD1 = (LinearLayout) findViewById(R.id.ll_game_1);
            llHD2 = (LinearLayout) findViewById(R.id.ll_game_2);
            rlHDback = (RelativeLayout) findViewById(R.id.rl_back_hd);
            llHD1.setOnClickListener(this);
            llHD2.setOnClickListener(this);
            rlHDback.setOnClickListener(this);
        }

        @Override
        public void startModule() {
            focus = true;
            rlContentHd.setVisibility(View.VISIBLE);
        }

        @Override
        public void pauseModule() {
            focus = false;
            rlContentHd.setVisibility(View.GONE);
        }

        @Override
        public void destroyModule() {
            isCreated = false;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_game_1:
                    Intent intent = new Intent(activity, PigColorActivity.class);
                    intent.putExtra("OgeCommonDeviceModel", device);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.ll_game_2:
                    Intent shakeIntent = new Intent(activity, ShakeControlActivity.class);
                    shakeIntent.putExtra("OgeCommonDeviceModel", device);
                    startActivity(shakeIntent);
                    finish();
                    break;
                case R.id.rl_back_hd:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Command buffers, emptied again on every onResume.
     */
    byte[] localControlCMD = new byte[0];
    byte[] remoteControlCMD = new byte[0];
    byte[] controlCMD3_0 = new byte[0];

    /**
     * Starts the connect animation before every draw pass while the listener is registered;
     * returning true lets the drawing continue.
     */
    ViewTreeObserver.OnPreDrawListener loadingListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            animConnect.start();
            return true;
        }
    };

    /**
     * Handles pushed status reports. Reports for other devices are ignored by comparing device
     * IDs; a match updates the model and redraws the palette and the countdown.
     */
    @Subscriber(tag = "ReportParser0x0402_41")
    public void receiverReport(Object result) {
        L.e(TAG, "\u6536\u5230\u4e0a\u62a5\u6570\u636e 0x0402-41");
        OgeCommonDeviceModel model = ((OgeCommonDeviceModel) result);
        if (model.getDeviceID() == device.getDeviceID()) {
            device.parse0402_42Report(model.getReportStates());
            paletteM.refresh();
            timingM.refreshDelay();
            clearReceiversTimes();
        }
    }

    @Subscriber(tag = "ReportParser0x0402_42")
    public void receiverReportTimings(Object result) {
        L.e(TAG, "\u6536\u5230\u4e0a\u62a5\u6570\u636e 0x0402-42 \u66f4\u65b0\u5b9a\u65f6");
        List<OgeLightTiming> timings = (List<OgeLightTiming>) result;
        // Only the first entry's device ID is checked, so the whole list is taken as belonging to
        // one device. Null or empty lists are ignored.
        if (timings != null && !timings.isEmpty() && timings.get(0).getDeviceId() == device.getDeviceID()) {
            L.e(TAG, "\u6536\u5230\u4e0a\u62a5\u6570\u636e 0x0402-42 \u66f4\u65b0\u5b9a\u65f6");
            receiverTimings(timings);
            clearReceiversTimes();
        }
    }

    private AnimationDrawable animConnect;
    private AlertDialog alertDialog;
    private RelativeLayout container;

    /**
     * Once the service connects, a query-success callback reads "device_name" and the raw "status"
     * bytes from each result, updates and saves the device, and redraws. A missing or mistyped
     * entry throws inside the try and is only printed.
     */
    protected void initBindCallBack() {
        mServiceBindCallback = new ServiceBindCallback() {
            @Override
            public void onServiceConnected() {
                checkTimezone();
                mDeviceTcpConnectService.addQuerySuccessCallback(new DeviceTcpConnectService.IQuerySuccessCallback<Map<String, Object>>() {
                    @Override
                    public void success(Map<String, Object> result) {
                        try {
                            String name = (String) result.get("device_name");
                            byte[] workState = (byte[]) result.get("status");
                            device.setDeviceName(name);
                            device.parseWorkStatus(workState);
                            device.update(device.getId());
                            paletteM.refresh();
                            timingM.refreshTimingLine();
                            clearReceiversTimes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected() {
            }
        };
    }

    /**
     * Hides the offline banner when the base class reports the device online again.
     */
    @Override
    public void noticeOnLine() {
        tv_disconnect_to_device.setVisibility(View.GONE);
    }

    @Override
    public void noticeOffLine() {
        tv_disconnect_to_device.setVisibility(View.VISIBLE);
    }

    /**
     * Assigned in initView; it passes any timing list a response carries on to receiverTimings.
     */
    public IResponseCallback timimgCallback;

    /**
     * Stays true until the first resume of a real device or the first timing-panel entry of a
     * virtual one. It controls whether the sample timings are seeded.
     */
    private boolean isFirstIn = true;

}
