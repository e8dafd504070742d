/*
 * Drives a smart plug that also works as a Wi-Fi repeater, using two tabs. The plug tab shows the
 * on/off state and a power readout. The repeater tab lists SSID, router and client-count rows. A
 * toggle sends a copy of the switch model with the state inverted through the SDK, and
 * mSwitchModel changes only when the reply reports success; a virtual device flips its state
 * locally instead. Choosing the repeater tab starts a timer that reads device parameters every 6
 * seconds, stores them in mSwitchModel and refreshes the rows; choosing the plug tab or destroying
 * the activity cancels it. Pushed work-state reports carrying the same device ID are parsed into
 * mSwitchModel and redraw the plug view.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.L;
import com.dalvevio.common.constant.AppConstant;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class PlugRepeaterControlActivity extends BasePlugControlActivity {

    private static final String TAG = "PlugControlActivity";
    /**
     * Three rows built in initView in a fixed order: SSID settings, router, clients. The click
     * handler and updateUIForRepeat address them by index 0 to 2, so reordering the adds breaks
     * both.
     */
    private List<Item> mItems = new ArrayList<>();
    private CommonAdapter<Item> mItemCommonAdapter;

    @Bind(R.id.tv_title_1)
    TextView mTvTitle1;
    @Bind(R.id.tv_title_2)
    TextView mTvTitle2;
    @Bind(R.id.ll_switch)
    LinearLayout mLlSwitch;
    @Bind(R.id.ll_repeater)
    LinearLayout mLlRepeater;
    @Bind(R.id.rv_repeater)
    RecyclerView mRvRepeater;
    @Bind(R.id.iv_connect_state)
    ImageView mIvConnectState;
    @Bind(R.id.tv_repeat_signal)
    TextView mTvRepeatSignal;
    @Bind(R.id.tv_signal_name)
    TextView mTvSignalName;
    /**
     * The tab currently shown. It starts at 1, equal to CURRENT_STATE_PLUG, so tapping the plug
     * title before any switch leaves the views untouched.
     */
    private int currentState = 1;
    private int CURRENT_STATE_PLUG = 1;
    private int CURRENT_STATE_REPEATER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        clearGreyTop();
        setContentView(R.layout.activity_plug_control_reperter);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Binding, event registration, view setup and callback setup share one try, so an
        // exception in any step skips the later steps and is only printed.
        try {
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);
            initView();
            initBindCallBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mNavBar.setText("");
        // The row order here fixes the positions tested in the click handler, where position 1 is
        // the router row.
        mItems.add(new Item(getString(R.string.repeart_settings), "", RepeatSSIDSettingActivity.class));
        mItems.add(new Item(getString(R.string.repeater_router), "", RepeatRouterSettingActivity.class));
        mItems.add(new Item(getString(R.string.repeater_clients), "", RepeatClientsActivity.class));
        mItemCommonAdapter = new CommonAdapter<Item>(activity,R.layout.list_item_repearter_control,mItems) {
            @Override
            protected void convert(ViewHolder holder, Item item, int position) {
                holder.setText(R.id.title,item.title);
                holder.setText(R.id.content,item.value);
            }

        };
        mItemCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The router row is refused while the device is reached remotely (REMOTE_LINE): a
                // toast is shown and no screen opens. The other rows open regardless of connection
                // type.
                if (position == 1&&mCommonDevice.getOnLineState()==OgeCommonDeviceModel.REMOTE_LINE) {
                    ToastUtils.show(R.string.switch_work_type_only_local);
                }else {
                    Item item = mItems.get(position);
                    Intent intent = new Intent(activity, item.mClass);
                    // The device goes under the key "OgeCommonDeviceModel", the same key the
                    // settings screen reads back with getSerializableExtra.
                    intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRvRepeater.setAdapter(mItemCommonAdapter);
        mRvRepeater.setLayoutManager(new LinearLayoutManager(activity));
    }

    @OnClick({R.id.iv_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                operate();
                break;
            default:
                break;
        }
    }

    protected void operate() {
        if (mCommonDevice.isVirtualDevice()) {
            // A virtual device sends no request; its state is inverted and redrawn at once.
            mSwitchModel.setSwitchState(!mSwitchModel.isSwitchState());
            refreshOpen();
        }else {
            IResponseCallback callback = new DefaultResponseCallback() {
                @Override
                public void success(IRequest request, IResponse response) {
                    boolean success = (boolean) response.getResult();
                    if (success) {
                        // The new state comes from the request tag: 1 means on, and any other
                        // value means off. A false result leaves the model and the view as they
                        // were.
                        int tag = (int) request.getTag();
                        mSwitchModel.setSwitchState(tag == 1);
                        refreshOpen();
                    }
                }
            };
            // Working on a copy keeps mSwitchModel at its old state until the callback confirms,
            // so an unsuccessful request does not change the view.
            OgeSwitchModel deviceNew = mSwitchModel.copy();
            deviceNew.setSwitchState(!mSwitchModel.isSwitchState());
            SeeTimeSmartSDK.setSwitch(deviceNew, callback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOpen();
        refreshPower();
        if (!mCommonDevice.isVirtualDevice()){
            if (mCommonDevice == null) {
                finish();
            } else {
                mNavBar.setText("");
            }
        }

    }

    @Override
    protected void refreshPower() {
        // The power value is divided by 1000, and the integer part is zero-padded to four digits.
        // For example, 12340 gives watts 12.34 and wholeDigits "0012", so the four integer digits
        // show 0,0,1,2. The fraction 0.34 formats to "0.34", and its characters 2 and 3 fill the
        // two decimal views with 3 and 4.
        double watts = 1.0 * mSwitchModel.getCurrentPower() / 1000;
        String wholeDigits = String.format("%04d", (int) (1.0 * mSwitchModel.getCurrentPower() / 1000));
        String fraction = String.format("%.2f", watts - ((int) (1.0 * mSwitchModel.getCurrentPower() / 1000)));
        mTvQianwei.setText(wholeDigits.charAt(0) + "");
        mTvBaiwei.setText(wholeDigits.charAt(1) + "");
        mTvShiwei.setText(wholeDigits.charAt(2) + "");
        mTvGewei.setText(wholeDigits.charAt(3) + "");
        mTvFenwei.setText(fraction.charAt(2) + "");
        mTvBaifenwei.setText(fraction.charAt(3) + "");
    }

    @Override
    protected void refreshOpen() {
        // Only the state at index 0 decides between the blue "on" look with the power readout and
        // the grey "off" look without it.
        if (mSwitchModel.getSwitchStateByIndex(0) == 1) {
            mRlTop.setBackgroundColor(getResources().getColor(R.color.blue));
            mTvTitlePower.setVisibility(View.VISIBLE);
            mLlPower.setVisibility(View.VISIBLE);
            mIvCircle.setVisibility(View.VISIBLE);
            mIvSwitch.setImageResource(R.drawable.select_kaiguan_open);
        } else {
            mRlTop.setBackgroundColor(getResources().getColor(R.color.grey));
            mTvTitlePower.setVisibility(View.GONE);
            mLlPower.setVisibility(View.GONE);
            mIvCircle.setVisibility(View.GONE);
            mIvSwitch.setImageResource(R.drawable.select_kaiguan_close);
        }
        // A meter attribute of 1 hides the power title and digits even while the plug is on. This
        // check runs after the branch above so that it overrides the VISIBLE set there.
        if (mSwitchModel.getMeterAttr() == 1) {
            mTvTitlePower.setVisibility(View.GONE);
            mLlPower.setVisibility(View.GONE);
        }

    }
    @Override
    protected void refreshSubOpens() {

    }

    @Override
    public void didReceiveDeviceWorkStateChange(final OgeCommonDeviceModel commonDeviceModel) {
        // Reports for any other device ID are ignored, so one shared listener cannot overwrite
        // this plug's model.
        if (commonDeviceModel.getDeviceID() != mSwitchModel.getDeviceID()) {
            return;
        }
        mSwitchModel.parse0402_01Report(commonDeviceModel.getReportStates());
        refreshOpen();
        refreshPower();
    }

      /**
       * Redraws only when the requested tab differs from the current one, so repeated taps on the
       * same title do nothing.
       */
      public synchronized void updateState(int state) {
        if (currentState != state) {
            currentState = state;
            toggle(currentState);
        }
    }

    /**
     * Status 1 highlights the first title and shows the plug layout. Any other value highlights
     * the second title and shows the repeater layout.
     */
    private void toggle( int status) {
        if(status == 1){
            mTvTitle1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_bg_colorful));
            mTvTitle2.setBackgroundDrawable(null);
            mTvTitle1.setTextColor(getResources().getColor(R.color.main_blue));
            mTvTitle2.setTextColor(getResources().getColor(R.color.home_item_white_bg));
            mLlSwitch.setVisibility(View.VISIBLE);
            mLlRepeater.setVisibility(View.GONE);
        }else {
            mTvTitle1.setBackgroundDrawable(null);
            mTvTitle2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_device_color_right));
            mTvTitle1.setTextColor(getResources().getColor(R.color.home_item_white_bg));
            mTvTitle2.setTextColor(getResources().getColor(R.color.main_blue));
            mLlSwitch.setVisibility(View.GONE);
            mLlRepeater.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_title_1, R.id.tv_title_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_1:
                updateState(CURRENT_STATE_PLUG);
                // Leaving the repeater tab cancels polling, so parameters are only read while the
                // repeater rows are visible.
                stopTimer();
                break;
            case R.id.tv_title_2:
                updateState(CURRENT_STATE_REPEATER);
                // startTimer does nothing when a timer already exists, so repeated taps on the
                // repeater title never stack timers.
                startTimer();
                break;
            default:
                break;
        }
    }

    private Timer queryParamsTimer;
    private void startTimer(){
        if (queryParamsTimer == null) {
            queryParamsTimer = new Timer();
            // The first read runs immediately (delay 0) and then every 6000 ms on the Timer's own
            // background thread.
            queryParamsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    queryParams();
                }
            }, 0, 6000);
        }

    }

    private void stopTimer(){
        if (queryParamsTimer != null) {
            queryParamsTimer.cancel();
            queryParamsTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the background task from querying after the activity is gone.
        stopTimer();
    }

    private void queryParams(){

        // Five keys are read. The replies for 0x601 and 0x801 are decoded below as the router SSID
        // and the device's own AP SSID.
        Integer[] paramKeys = new Integer[] {OgeSwitchModel.PARAM_EXACT_SIGNAL, OgeSwitchModel.PARAM_CLIENT_NUM, OgeSwitchModel.PARAM_CONNECT_ROUTER, 0x601, 0x801};
        SeeTimeSmartSDK.readDeviceParams(mCommonDevice, Arrays.asList(paramKeys), new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                try {
                    Map<Integer, byte[]> result = (Map<Integer, byte[]>) response.getResult();
                    for (Map.Entry<Integer, byte[]> item : result.entrySet()) {
                        L.i("PlugControlActivity", "Key=" + Integer.toHexString(item.getKey()) + " value=" + Arrays.toString(item.getValue()));
                    }
                    // A missing reply for the signal, client-count or either SSID key throws
                    // inside this try, which skips all model updates and the row refresh.
                    short exactSignal = ByteUtils.byteToShort(result.get(OgeSwitchModel.PARAM_EXACT_SIGNAL));
                    byte clientNum = result.get(OgeSwitchModel.PARAM_CLIENT_NUM)[0];
                    int connectRouter = 0;
                    // The connect-router value has its own try, so if it is missing connectRouter
                    // stays 0 and the plug is treated as not connected.
                    try {
                        connectRouter = result.get(OgeSwitchModel.PARAM_CONNECT_ROUTER)[0];
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    String apSsid = new String(result.get(0x801), AppConstant.DEFAULT_CODE_TYPE);
                    String routerSsid = new String(result.get(0x601), AppConstant.DEFAULT_CODE_TYPE);
                    mSwitchModel.setDeviceApSsid(apSsid);
                    mSwitchModel.setRouterSsid(routerSsid );
                    mSwitchModel.setClientNum(clientNum);
                    mSwitchModel.setExactSignal(exactSignal);
                    mSwitchModel.setConnectRouter(connectRouter == 1);

                    updateUIForRepeat();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // These two calls sit outside the try, so they run whether or not parsing
                // succeeded.
                mCommonDevice.update(mCommonDevice.getId());
                mCommonAdapter.notifyDataSetChanged();

            }
        });


    }

    private void updateUIForRepeat(){
        // Each row value is a localized label followed by the model value, and the client count is
        // formatted into the on_line_num pattern.
        mItems.get(0).value = getString(R.string.network_name) + mSwitchModel.getDeviceApSsid();
        mItems.get(1).value = getString(R.string.current_router) + mSwitchModel.getRouterSsid();
        mItems.get(2).value = String.format(getString(R.string.on_line_num),mSwitchModel.getClientNum());
        mItemCommonAdapter.notifyDataSetChanged();

        // When connected, the text combines a normal-connection line with a signal-strength line,
        // and the router SSID is shown as the signal name. When not connected, only the disconnect
        // line appears and the signal name is formatted with an empty string.
        if(mSwitchModel.isConnectRouter()){
            String desp1 = String.format(getString(R.string.repeart_signal_desp),getString(R.string.connect_normal));
            String desp2 = String.format(getString(R.string.repeart_signal_desp_line2),getString( mSwitchModel.getSignalStringResId()));
            mTvRepeatSignal.setText(desp1+desp2);
            mTvSignalName.setText(String.format(getString(R.string.signal_name),mSwitchModel.getRouterSsid()));
        }else {
            String desp1 = String.format(getString(R.string.repeart_signal_desp),getString(R.string.connect_disconnect));
            mTvRepeatSignal.setText(desp1);
            mTvSignalName.setText(String.format(getString(R.string.signal_name),""));
        }
        if(mSwitchModel.isConnectRouter()){
                mIvConnectState.setImageResource(R.drawable.icon_connect);
          }
        else {
            mIvConnectState.setImageResource(R.drawable.icon_disconnect);
        }
    }

    @Override
    public void noticeOnLine() {
        try {
            // Any exception while showing or hiding the offline banner is printed and ignored, so
            // it never interrupts the caller.
            tv_disconnect_to_device.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void noticeOffLine() {
        try {
            tv_disconnect_to_device.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
       }

    /**
     * A row model: title is fixed, value is rewritten by updateUIForRepeat, and mClass is the
     * activity started when the row is tapped.
     */
    class Item{
        String title;
        String value;
        Class mClass;

        public Item(String title, String value, Class aClass) {
            this.title = title;
            this.value = value;
            mClass = aClass;
        }
    }
}
