/*
 * Builds a four-column grid of socket buttons from the switch model and keeps each button's icon
 * in step with the model's socket state mask. A tap on a button flips one bit of that mask. A
 * virtual device takes the new mask at once. A real one is sent a copy of the model carrying the
 * mask, and the shared model changes only when the plug answers true. refreshSubOpens copies the
 * bits back into the items, so it must follow every change to the mask.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.superapp.DeviceModule.ir.ACMenuItem;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Control screen of a plug with several sockets: the top switch switches them all, each socket
 * button switches that socket alone.
 */
public class PlugControlMultiActivity extends BasePlugControlActivity {

    @Bind(R.id.rv_switch)
    RecyclerView mRvSwitch;
    private List<ACMenuItem> mSwitchItems = new ArrayList<>();
    private CommonAdapter<ACMenuItem> mSwitchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a model nothing is laid out or bound, so the views stay null and the screen is
        // left empty.
        if (mSwitchModel == null) {
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_plug_control_multi);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ButterKnife.bind(this);
        initView();
        initBindCallBack();
    }

    @Override
    protected void initView() {
        super.initView();
        // One item per socket; item i stands for bit i of the switch states, which refreshSubOpens
        // relies on.
        mSwitchItems.addAll(ACMenuItem.createPlugControlSwitchMenus(activity, mSwitchModel.getMutilSwitchAttr()));
        mSwitchAdapter = new CommonAdapter<ACMenuItem>(activity, R.layout.list_item_plug_menu, mSwitchItems) {
            @Override
            protected void convert(ViewHolder holder, ACMenuItem item, int position) {
                // A selected item shows its "selected" drawable, so the icon alone tells whether
                // that socket is on.
                holder.setImageResource(R.id.iv_icon, item.isSelected() ? item.getResSelectId() : item.getResId());
                holder.setText(R.id.tv_text, item.getText());
            }
        };
        mSwitchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                operateSocket(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRvSwitch.setLayoutManager(new GridLayoutManager(activity, 4));
        mRvSwitch.setAdapter(mSwitchAdapter);
    }

    @OnClick(R.id.iv_switch)
    public void onClick(View view) {
        operate();
    }

    /**
     * Switches socket index to the other state; the others stay as they are. The model takes the
     * new states when the plug confirms.
     */
    private void operateSocket(int index) {
        // XOR flips only the chosen bit: states 0b0101 with index 1 gives 0b0111, and index 0
        // gives 0b0100.
        final int states = mSwitchModel.getSwitchStates() ^ (1 << index);
        if (mCommonDevice.isVirtualDevice()) {
            mSwitchModel.setSwitchStates(states);
            refreshOpen();
            refreshSubOpens();
            return;
        }
        // The copy carries the request, so a failed or refused switch leaves the shown states
        // untouched.
        OgeSwitchModel deviceNew = mSwitchModel.copy();
        deviceNew.setSwitchStates(states);
        SeeTimeSmartSDK.setSwitch(deviceNew, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // Only a true result is taken as confirmation; false changes nothing and shows no
                // message.
                if ((boolean) response.getResult()) {
                    mSwitchModel.setSwitchStates(states);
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

    @Override
    protected void refreshSubOpens() {
        for (int i = 0; i < mSwitchItems.size(); i++) {
            mSwitchItems.get(i).setSelected(mSwitchModel.getSwitchStateByIndex(i) == 1);
        }
        // The adapter is null until initView has run, so a refresh before then only updates the
        // items.
        if (mSwitchAdapter != null) {
            mSwitchAdapter.notifyDataSetChanged();
        }
    }
}
