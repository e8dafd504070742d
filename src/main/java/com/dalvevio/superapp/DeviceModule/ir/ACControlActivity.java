/*
 * Drives one IR air conditioner through the remote plug. Four keys in mKeys (power, mode,
 * temperature, fan speed) each keep one part of the state; a tap steps that key, rebuilds an
 * ACState from all four and sends the matching code from the code set. The code set is refetched
 * from the server on every resume, so codes learned since are picked up. The settings screen is
 * started for a result and also posts MODEL_REFRESH events, which this screen receives between
 * onCreate and onDestroy to keep its labels current.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.api.IDataCallBack;
import com.dalvevio.api.SeeTimeHttpSmartSDK;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.bean.BaseIRCodeResultBean;
import com.dalvevio.data.bean.GetInfraredCodeSetInfoBean;
import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.data.model.OgeInfraredCodeSet;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.DeviceModule.ir.timing.IRTimingListActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.accontrol.ACState;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 空调控制: one IR air conditioner of the remote ("OgeIRDeviceModel", and "OgeInfraredCodeSet"
 * when it was just chosen; its details are fetched again on every resume). Its keys (power, mode,
 * temperature, fan speed) each change the state, and the plug sends the code set's code of the new
 * state. Leads to its timers and, by the right button, to its settings; it closes when the
 * settings screen deleted the appliance.
 */
public class ACControlActivity extends BaseControlActivity {
    /**
     * Request code of the settings screen; onActivityResult reacts only to results for this code.
     */
    public static final int REQUEST_CODE_SETTING = 500;
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_code_set)
    TextView mTvCodeSet;
    @Bind(R.id.rv)
    RecyclerView mRv;

    private OgeIRDeviceModel mOgeIRDeviceModel;
    /**
     * The code set that the keys' codes are read from. It is null until one comes with the intent
     * or a query succeeds, and until then press() finds no code.
     */
    OgeInfraredCodeSet mOgeInfraredCodeSet;
    /**
     * The keys power, mode, temperature and fan speed; each one's value is the AC's state in
     * ACState's numbers, and a tap steps it to the next of its values.
     */
    List<ACMenuItem> mKeys = new ArrayList<>();
    /**
     * Bound to mKeys and refreshed after every press, so each row shows its key's new value.
     */
    CommonAdapter<ACMenuItem> mKeyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_ac_control);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onModelRefresh is called only while
        // the screen exists.
        EventBus.getDefault().register(this);
        mOgeIRDeviceModel = (OgeIRDeviceModel) getIntent().getSerializableExtra("OgeIRDeviceModel");
        mOgeInfraredCodeSet = (OgeInfraredCodeSet) getIntent().getSerializableExtra("OgeInfraredCodeSet");
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IRDeviceSettingActivity.class);
                intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
                intent.putExtra("OgeIRDeviceModel", mOgeIRDeviceModel);
                intent.putExtra("OgeInfraredCodeSet", mOgeInfraredCodeSet);
                startActivityForResult(intent, REQUEST_CODE_SETTING);
            }
        });
        initKeys();
        updateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the code set's details, with the keys learned since
        GetInfraredCodeSetInfoBean infoBean = new GetInfraredCodeSetInfoBean();
        // Queried by the appliance's code set ID, so this works even when no code set came with
        // the intent.
        infoBean.setCodeSetID(mOgeIRDeviceModel.getCodesetID());
        infoBean.setCodeSetVersion("");
        infoBean.setCompressStyle(1);
        SeeTimeHttpSmartSDK.getInfraredCodeSetDetailInfo(infoBean, new IDataCallBack<BaseIRCodeResultBean<OgeInfraredCodeSet>>() {
            @Override
            public void onSuccess(BaseIRCodeResultBean<OgeInfraredCodeSet> result) {
                // Only a zero error code with data replaces the code set; otherwise the previous
                // one, possibly null, stays in use.
                if (result.getErrorCode() == 0 && result.getData() != null) {
                    mOgeInfraredCodeSet = result.getData();
                }
            }

            @Override
            public void onError(int errorCode, String des) {
                ToastUtils.show(activity, getString(R.string.query_error));
            }
        });
    }

    private void initKeys() {
        ACState start = new ACState();
        // Holds one entry per whole degree from MIN_TEMP to MAX_TEMP: 30 - 16 + 1 = 15 values, 16
        // to 30, each with its label.
        int[] temps = new int[ACStateEditor.MAX_TEMP - ACStateEditor.MIN_TEMP + 1];
        String[] tempTexts = new String[temps.length];
        for (int i = 0; i < temps.length; i++) {
            temps[i] = ACStateEditor.MIN_TEMP + i;
            tempTexts[i] = getString(R.string.ir_temp_format, temps[i]);
        }
        // The keys are added in the order power, mode, temperature, fan speed. press() reads them
        // back by these positions, so the order must not change.
        mKeys.add(key(R.string.POWER, R.drawable.ac_icon_power, start.getPower(), new int[]{ACState.POWER_OFF, ACState.POWER_ON},
                getString(R.string.OFF), getString(R.string.ON)));
        mKeys.add(key(R.string.MODE, R.drawable.ac_icon_mode, start.getMode(), new int[]{0, 1, 2, 3, 4},
                getString(R.string.AUTO), getString(R.string.COOL), getString(R.string.DRY), getString(R.string.FAN),
                getString(R.string.HEAT)));
        mKeys.add(key(R.string.TEMP, R.drawable.ac_icon_hot, start.getTemperature(), temps, tempTexts));
        // ACState's speeds: 0 auto, 1 low, 2 middle, 3 high; a new state's is auto
        mKeys.add(key(R.string.FAN_SPEED, R.drawable.ac_icon_fanspeed, 0, new int[]{0, 1, 2, 3},
                getString(R.string.FAN_AUTO), getString(R.string.FAN_LOW), getString(R.string.FAN_MID),
                getString(R.string.FAN_HIGH)));
        mKeyAdapter = new CommonAdapter<ACMenuItem>(this, R.layout.list_item_ir_device, mKeys) {
            @Override
            protected void convert(ViewHolder holder, ACMenuItem key, int position) {
                // The row text is the key's name plus the text at the index of its current value.
                // For example, a fan speed key at value 2 shows its third text, the middle speed.
                holder.setText(R.id.tv_text, key.getText() + ": " + key.getValuesString()[indexOf(key)]);
                holder.setImageResource(R.id.iv_device, key.getResId());
            }
        };
        mKeyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position < 0) return;
                press(mKeys.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mKeyAdapter);
    }

    /**
     * Builds a key whose values and texts pair up by index and starts it at the given value. That
     * value must be one of the values for indexOf to find it.
     */
    private ACMenuItem key(int textId, int resId, int value, int[] values, String... texts) {
        ACMenuItem key = new ACMenuItem(getString(textId), resId, values, texts);
        key.setValue(value);
        return key;
    }

    /**
     * Finds the position of the key's value in its values by linear search. It relies on the value
     * being in the list; press() keeps this, since it only sets values taken from that list.
     */
    private static int indexOf(ACMenuItem key) {
        int i = 0;
        while (key.getValues()[i] != key.getValue()) {
            i++;
        }
        return i;
    }

    /**
     * Steps the key to its next value and has the plug send the code the code set gives for the
     * new state.
     */
    private void press(ACMenuItem key) {
        // Steps to the next value and wraps around. A mode key at 4 (heat) has index 4, and (4 +
        // 1) % 5 = 0 makes it auto. The power key at POWER_ON, index 1, goes to (1 + 1) % 2 = 0,
        // POWER_OFF.
        key.setValue(key.getValues()[(indexOf(key) + 1) % key.getValues().length]);
        mKeyAdapter.notifyDataSetChanged();
        // The state is built from all four keys, not just the pressed one, so the code sent
        // describes the whole state the screen shows.
        ACState state = new ACState(mKeys.get(0).getValue(), mKeys.get(1).getValue(), mKeys.get(2).getValue(),
                mKeys.get(3).getValue(), 0);
        String code = mOgeInfraredCodeSet == null ? null
                : mOgeInfraredCodeSet.getCodeSetVauleByIrKeyNotStrict(irKey(mOgeInfraredCodeSet, state));
        // With no code set, or no code for this state's key, nothing is sent. The key has still
        // stepped, so the screen shows the new value anyway.
        if (code == null) {
            ToastUtils.show(activity, getString(R.string.not_found_ir_code));
            return;
        }
        // mCommonDevice is cast to OgeSwitchModel, so this screen needs a plug as its device. A
        // successful send needs no action; only failures are reported.
        SeeTimeSmartSDK.sendIRCode((OgeSwitchModel) mCommonDevice, code, new DefaultResponseCallback() {
            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                ToastUtils.show(activity, getString(R.string.op_error));
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                ToastUtils.show(activity, getString(R.string.op_timeout));
            }
        });
    }

    /**
     * The key of the state in the code set: version 1 keys for a code set of type 1 with key type
     * 1, otherwise version 3 keys.
     */
    static String irKey(OgeInfraredCodeSet codeSet, ACState state) {
        // ACLearnActivity saves learned codes under the key this method gives, so both screens
        // pick the same key version for a code set.
        return codeSet.getCodeSetType() == 1 && codeSet.getKeyCodeType() == 1 ? state.getIrkeyV1() : state.getIrKeyV3();
    }

    private void updateViews() {
        mNavBar.setText(mOgeIRDeviceModel.getApplianceName());
        mTvCodeSet.setText(getString(R.string.ir_code_set_format, mOgeIRDeviceModel.getCodesetID()));
    }

    @OnClick(R.id.tv_timing)
    public void onTimingClicked() {
        Intent intent = new Intent(activity, IRTimingListActivity.class);
        intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
        intent.putExtra("OgeIRDeviceModel", mOgeIRDeviceModel);
        startActivity(intent);
    }

    /**
     * The settings screen renamed the appliance or changed its brand.
     */
    @Subscriber(tag = "MODEL_REFRESH")
    public void onModelRefresh(OgeIRDeviceModel model) {
        // Events for other appliances are ignored. A match replaces the whole model, so the timer
        // and settings screens opened later receive the updated one.
        if (model.getApplianceID() == mOgeIRDeviceModel.getApplianceID()) {
            mOgeIRDeviceModel = model;
            updateViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the settings screen answers OK only when it deleted the appliance
        if (requestCode == REQUEST_CODE_SETTING && resultCode == RESULT_OK) {
            // Closing stops the user from controlling an appliance that no longer exists.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
