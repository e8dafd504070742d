package com.dalvevio.superapp.DeviceModule.ir;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 学习空调: the keys of a learnable code set (ACMenuItem.createLearnMenus). Tapping a key opens the
 * remote's IR receiver; the remote's learn report marks the key as learned.
 */
public class ACLearnActivity extends BaseControlActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_learn_state)
    TextView mTvLearnState;
    @Bind(R.id.rv)
    RecyclerView mRv;

    List<ACMenuItem> mItems = new ArrayList<>();
    CommonAdapter<ACMenuItem> mAdapter;
    /**
     * The key being learned, null while the receiver is closed.
     */
    private ACMenuItem mLearningItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_ac_learn);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setNavBarBackListener(mNavBar);
        mItems.addAll(ACMenuItem.createLearnMenus(this));
        mAdapter = new CommonAdapter<ACMenuItem>(this, R.layout.list_item_ir_device, mItems) {
            @Override
            protected void convert(ViewHolder holder, ACMenuItem item, int position) {
                holder.setText(R.id.tv_text, item.getText());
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
        SeeTimeSmartSDK.startIRReceive((OgeSwitchModel) mCommonDevice, 30, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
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
        if (mLearningItem != null) {
            mLearningItem.setSelected(true);
            mTvLearnState.setText(getString(R.string.ir_key_learned, mLearningItem.getText()));
            mLearningItem = null;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLearningItem != null) {
            SeeTimeSmartSDK.stopIRReceive((OgeSwitchModel) mCommonDevice, new DefaultResponseCallback());
        }
    }
}
