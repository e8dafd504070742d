package com.dalvevio.superapp.ControlModule.switchSingle;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.service.DeviceTcpConnectService;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.ControlModule.settings.DeviceSettingActivity;
import com.dalvevio.superapp.DeviceModule.ir.ACMenuItem;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 插座控制画面的基类
 * <p>
 * The top panel (on/off look, current power in digits, the big switch), the menu below it
 * (timings, control record, power usage, IR remote; see ACMenuItem.createPlugControlMenus) and
 * the off line note. A subclass sets its layout, binds the views with ButterKnife.bind(this) and
 * then calls initView() and initBindCallBack().
 */
public abstract class BasePlugControlActivity extends BaseControlActivity {

    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rl_top)
    RelativeLayout mRlTop;
    @Bind(R.id.tv_title_power)
    TextView mTvTitlePower;
    @Bind(R.id.ll_power)
    LinearLayout mLlPower;
    @Bind(R.id.tv_qianwei)
    TextView mTvQianwei;
    @Bind(R.id.tv_baiwei)
    TextView mTvBaiwei;
    @Bind(R.id.tv_shiwei)
    TextView mTvShiwei;
    @Bind(R.id.tv_gewei)
    TextView mTvGewei;
    @Bind(R.id.tv_fenwei)
    TextView mTvFenwei;
    @Bind(R.id.tv_baifenwei)
    TextView mTvBaifenwei;
    @Bind(R.id.iv_circle)
    ImageView mIvCircle;
    @Bind(R.id.iv_switch)
    ImageView mIvSwitch;
    @Bind(R.id.rv_menu)
    RecyclerView mRvMenu;
    @Bind(R.id.tv_disconnect_to_device)
    TextView tv_disconnect_to_device;

    /**
     * The SDK's model of the plug (the same object as mCommonDevice); reports and queries update it.
     */
    protected OgeSwitchModel mSwitchModel;
    protected List<ACMenuItem> mMenuItems = new ArrayList<>();
    protected CommonAdapter<ACMenuItem> mCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the device is not an OgeSwitchModel, mSwitchModel stays null. A subclass must stop
        // before initView (see PlugControlActivity).
        if (mCommonDevice instanceof OgeSwitchModel) {
            mSwitchModel = (OgeSwitchModel) mCommonDevice;
        }
    }

    /**
     * Title, settings button and the menu. The menu has power usage only for a plug with a meter
     * (meter attribute not 1) and the IR remote only for a plug with an infrared sender.
     */
    protected void initView() {
        mNavBar.setText(mCommonDevice.getDeviceName());
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A virtual device has nothing to set up.
                if (mCommonDevice.isVirtualDevice()) {
                    ToastUtils.show(activity, R.string.please_add_device);
                } else {
                    startActivityByParams(DeviceSettingActivity.class);
                }
            }
        });

        // The list is cleared first, so calling initView again does not add the menu twice.
        mMenuItems.clear();
        mMenuItems.addAll(ACMenuItem.createPlugControlMenus(activity, mSwitchModel.getMeterAttr() != 1,
                mSwitchModel.getInfraredAttr() != 0));
        mCommonAdapter = new CommonAdapter<ACMenuItem>(activity, R.layout.list_item_plug_menu, mMenuItems) {
            @Override
            protected void convert(ViewHolder holder, ACMenuItem item, int position) {
                holder.setImageResource(R.id.iv_icon, item.getResId());
                holder.setText(R.id.tv_text, item.getText());
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Items without a class do nothing on tap.
                Class clazz = mMenuItems.get(position).getClazz();
                if (clazz != null) {
                    startActivityByParams(clazz);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Three menu items per row.
        mRvMenu.setLayoutManager(new GridLayoutManager(activity, 3));
        mRvMenu.setAdapter(mCommonAdapter);
        // Only the off-line note is shown here. When on line, the note keeps the visibility the
        // layout gives it.
        if (mCommonDevice.getOnLineState() == OgeCommonDeviceModel.OFF_LINE) {
            noticeOffLine();
        }
    }

    /**
     * Once the link service is bound: the time zone check, and each answer of its state queries
     * (name and work status) goes into the model and onto the screen.
     */
    protected void initBindCallBack() {
        mServiceBindCallback = new ServiceBindCallback() {
            @Override
            public void onServiceConnected() {
                checkTimezone();
                mDeviceTcpConnectService.addQuerySuccessCallback(new DeviceTcpConnectService.IQuerySuccessCallback<Map<String, Object>>() {
                    @Override
                    public void success(Map<String, Object> result) {
                        // A missing or ill-typed field throws here. The rest of this update,
                        // including the save and the redraw, is skipped, and the exception is only
                        // logged.
                        try {
                            mSwitchModel.setDeviceName((String) result.get("device_name"));
                            mSwitchModel.parseWorkStatus((byte[]) result.get("status"));
                            // The model is saved to the local database by its id before the screen
                            // redraws from it.
                            mSwitchModel.update(mSwitchModel.getId());
                            refreshOpen();
                            refreshPower();
                            refreshSubOpens();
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
     * Switches the whole plug to the other state. The command goes out on a copy; the model
     * changes when the plug confirms (the request's tag is the state sent, 1 = on). A virtual
     * device just changes its model.
     */
    protected void operate() {
        if (mCommonDevice.isVirtualDevice()) {
            // A virtual device has no plug to ask, so the state flips at once and nothing is sent.
            mSwitchModel.setSwitchState(!mSwitchModel.isSwitchState());
            refreshOpen();
            refreshSubOpens();
            return;
        }
        // The copy carries the new state, so mSwitchModel stays as it was until the plug confirms.
        // On timeout the screen keeps the old state.
        OgeSwitchModel deviceNew = mSwitchModel.copy();
        deviceNew.setSwitchState(!mSwitchModel.isSwitchState());
        SeeTimeSmartSDK.setSwitch(deviceNew, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // A false result leaves the model and screen unchanged, with no message.
                if ((boolean) response.getResult()) {
                    mSwitchModel.setSwitchState((int) request.getTag() == 1);
                    refreshOpen();
                    refreshSubOpens();
                }
            }

            @Override
            public void timeout(IRequest request) {
                ToastUtils.show(R.string.op_timeout);
            }
        });
    }

    /**
     * Current power in W with two decimals, one digit per view: the model holds mW, e.g. 12345 mW
     * shows 0012.35 (values of 10 kW and more keep their first four digits).
     */
    protected void refreshPower() {
        // The value is zero-padded to width 7 including the point. For example, 999 mW is 0.999 W,
        // which shows as "0001.00".
        String text = String.format("%07.2f", mSwitchModel.getCurrentPower() / 1000.0);
        mTvQianwei.setText(text.charAt(0) + "");
        mTvBaiwei.setText(text.charAt(1) + "");
        mTvShiwei.setText(text.charAt(2) + "");
        mTvGewei.setText(text.charAt(3) + "");
        // The decimals are read from the end, so a longer string still fills the last two views
        // correctly. For example, 12345678 mW gives "12345.68", which shows 1234 and 68.
        mTvFenwei.setText(text.charAt(text.length() - 2) + "");
        mTvBaifenwei.setText(text.charAt(text.length() - 1) + "");
    }

    /**
     * The on or off look of the top panel; the power shows only while on and only with a meter.
     */
    protected void refreshOpen() {
        boolean on = mSwitchModel.isSwitchState();
        mRlTop.setBackgroundColor(getResources().getColor(on ? R.color.blue : R.color.grey));
        mIvCircle.setVisibility(on ? View.VISIBLE : View.GONE);
        mIvSwitch.setImageResource(on ? R.drawable.select_kaiguan_open : R.drawable.select_kaiguan_close);
        // The && is evaluated before ?:, so power shows only when both on and the meter attribute
        // is not 1.
        int powerVisibility = on && mSwitchModel.getMeterAttr() != 1 ? View.VISIBLE : View.GONE;
        mTvTitlePower.setVisibility(powerVisibility);
        mLlPower.setVisibility(powerVisibility);
    }

    /**
     * The state of each socket, on screens that show the sockets one by one.
     */
    protected abstract void refreshSubOpens();

    @Override
    public void didReceiveDeviceWorkStateChange(OgeCommonDeviceModel commonDeviceModel) {
        // Reports for other devices are ignored. The redraw reads mSwitchModel, not the reported
        // object.
        if (mSwitchModel != null && commonDeviceModel.getDeviceID() == mSwitchModel.getDeviceID()) {
            refreshOpen();
            refreshPower();
            refreshSubOpens();
        }
    }

    @Override
    protected void noticeOnLine() {
        tv_disconnect_to_device.setVisibility(View.GONE);
    }

    @Override
    protected void noticeOffLine() {
        tv_disconnect_to_device.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This skips the redraw when onCreate stopped early (no switch model) or the views were
        // never bound.
        if (mSwitchModel != null && mIvSwitch != null) {
            refreshOpen();
            refreshPower();
            refreshSubOpens();
        }
    }
}
