/*
 * Records signals from a real remote into an air conditioner's code set, one key at a time. A tap
 * asks the plug to open its IR receiver, and once the plug agrees the key is kept in
 * mLearningItem. The plug's learn report then arrives as an EventBus event. It is turned into a
 * code string and saved on the server under the key that ACControlActivity.irKey gives for the
 * key's state, so the control screen later sends it. A key shows its selected icon after a
 * successful save.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.IDataCallBack;
import com.dalvevio.api.SeeTimeHttpSmartSDK;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.bean.BaseIRCodeResultBean;
import com.dalvevio.data.model.OgeInfraredCodeSet;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.report.plug.Result0x040601;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.accontrol.ACState;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 学习空调: the keys of a learnable code set ("OgeInfraredCodeSet"; ACMenuItem.createLearnMenus).
 * Tapping a key opens the remote's IR receiver; the remote's learn report is saved in the code set
 * for the key (see stateOf), and the key is marked as learned.
 */
public class ACLearnActivity extends BaseControlActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_learn_state)
    TextView mTvLearnState;
    @Bind(R.id.rv)
    RecyclerView mRv;

    /**
     * The keys from ACMenuItem.createLearnMenus; a key is marked selected once it has been learned
     * on this screen.
     */
    List<ACMenuItem> mItems = new ArrayList<>();
    CommonAdapter<ACMenuItem> mAdapter;
    /**
     * The key being learned, null while the receiver is closed.
     */
    private ACMenuItem mLearningItem;
    /**
     * The appliance's code set ("OgeInfraredCodeSet"), where the learned codes are kept.
     */
    private OgeInfraredCodeSet mOgeInfraredCodeSet;
    /**
     * ACMenuItem's mode codes (1 auto, 2 cool, 3 heat, 4 dry, 5 fan) as ACState's modes.
     */
    private static final int[] AC_STATE_MODES = {0, 0, 1, 4, 2, 3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_ac_learn);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. Reports that arrive while no key is
        // waiting are dropped in receiverIRLearnReport.
        EventBus.getDefault().register(this);
        setNavBarBackListener(mNavBar);
        mOgeInfraredCodeSet = (OgeInfraredCodeSet) getIntent().getSerializableExtra("OgeInfraredCodeSet");
        mItems.addAll(ACMenuItem.createLearnMenus(this));
        mAdapter = new CommonAdapter<ACMenuItem>(this, R.layout.list_item_ir_device, mItems) {
            @Override
            protected void convert(ViewHolder holder, ACMenuItem item, int position) {
                holder.setText(R.id.tv_text, item.getText());
                // A learned key shows its selected icon.
                holder.setImageResource(R.id.iv_device, item.isSelected() ? item.getResSelectId() : item.getResId());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position < 0) return;
                startLearn(mItems.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
    }

    private void startLearn(final ACMenuItem item) {
        // Tapping another key before a report arrives opens the receiver again and, on success,
        // replaces the key waiting for the signal.
        SeeTimeSmartSDK.startIRReceive((OgeSwitchModel) mCommonDevice, 30, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                // Set only when the plug confirms, so a report that comes after a failed open is
                // ignored.
                mLearningItem = item;
                mTvLearnState.setText(getString(R.string.ir_learn_listening, item.getText()));
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                ToastUtils.show(activity, getString(R.string.op_error));
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                ToastUtils.show(activity, getString(R.string.open_ir_receiver_timeout));
            }
        });
    }

    /**
     * 收到学习到的数据
     */
    @Subscriber(tag = "ReportParser0x0406_01")
    public void receiverIRLearnReport(Object result) {
        // One report is used per opened receiver. The waiting key is cleared before the save
        // starts, so a second report is dropped, and after a failed save the key must be tapped
        // again.
        if (mLearningItem != null) {
            final ACMenuItem item = mLearningItem;
            mLearningItem = null;
            // the signal as the remote reports it, as one-key match sends it: "1001, 2001"
            String code = Arrays.toString(((Result0x040601) result).getCodesets()).replace("[", "").replace("]", "");
            SeeTimeHttpSmartSDK.saveLearnedCode(mOgeInfraredCodeSet.getCodeSetID(),
                    ACControlActivity.irKey(mOgeInfraredCodeSet, stateOf(item)), code,
                    new IDataCallBack<BaseIRCodeResultBean<Object>>() {
                        @Override
                        public void onSuccess(BaseIRCodeResultBean<Object> bean) {
                            // The server can return a non-zero error code inside a successful
                            // response. That case is handled like a failed request, and the key is
                            // not marked.
                            if (bean.getErrorCode() != 0) {
                                onError(bean.getErrorCode(), bean.getErrorMsg());
                                return;
                            }
                            item.setSelected(true);
                            mTvLearnState.setText(getString(R.string.ir_key_learned, item.getText()));
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            ToastUtils.show(activity, getString(R.string.op_error));
                        }
                    });
        }
    }

    /**
     * The AC screen's state a learned key is kept for: its starting state, in the key's mode for a
     * mode key. The learned code is then the one sent for that state.
     */
    private static ACState stateOf(ACMenuItem item) {
        ACState state = new ACState();
        // Type 2 marks a mode key, whose first value is its mode code. For example, a heat key has
        // 3, and AC_STATE_MODES[3] = 4, ACState's heat. Other keys keep a new state's mode.
        if (item.getType() == 2) {
            state.setMode(AC_STATE_MODES[item.getValues()[0]]);
        }
        return state;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A receiver still waiting for a signal is closed, so the plug does not keep listening
        // after the screen is gone. The stop request's result is not checked.
        if (mLearningItem != null) {
            SeeTimeSmartSDK.stopIRReceive((OgeSwitchModel) mCommonDevice, new DefaultResponseCallback());
        }
    }
}
