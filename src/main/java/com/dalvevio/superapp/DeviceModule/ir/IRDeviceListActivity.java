/*
 * Shows the infrared appliances attached to the current device as one list of OgeIRDeviceModel
 * entries, and each entry's list type picks its row: 1 for a section title, 2 for an appliance
 * already added, 3 for an appliance that can be added. onCreate fills the list with two titles and
 * the air conditioner entry, so the screen renders before any reply arrives. Each onResume then
 * asks SeeTimeSmartSDK for the added appliances and rebuilds the list as title, added appliances,
 * title, addable entry. Three item delegates map the list types to layouts, and the click handlers
 * branch on the same list type to open control, start adding or offer deletion.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.CustomBottomSheetDialog;
import com.dalvevio.uilib.CustomDialog;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 红外设备列表
 */
public class IRDeviceListActivity extends BaseControlActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rv_added)
    RecyclerView mRvAdded;


    /**
     * Backing list shared with mAdapter, so every change to it must be followed by a notify call
     * on mAdapter. Entries keep the order title, added appliances (type 2), title, addable entry
     * (type 3).
     */
    List<OgeIRDeviceModel> mItemList = new ArrayList<>();
    MultiItemTypeAdapter<OgeIRDeviceModel> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_ir_device_list);
        // setContentView must run before binding because ButterKnife looks the views up in the
        // inflated layout, and initViews must follow because it uses mRvAdded.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Placeholder content until onResume's query returns; with no added appliances yet, the
        // two titles sit next to each other.
        mItemList.add(generateType1(getString(R.string.added_home_appliance)));
        mItemList.add(generateType1(getString(R.string.select_the_home_appliance_to_be_added)));

        mItemList.add(generateType3());

        setNavBarBackListener(mNavBar);

        // MultiItemTypeAdapter asks each delegate's isForViewType to choose the layout for an
        // entry; list types 1, 2 and 3 are each claimed by exactly one of the three delegates
        // below.
        mAdapter = new MultiItemTypeAdapter<>(this, mItemList);
        mAdapter.addItemViewDelegate(new DelegateTypeTitle());
        mAdapter.addItemViewDelegate(new DelegateTypeAdded());
        mAdapter.addItemViewDelegate(new DelegateTypeToBeAdd());
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A negative position means the holder is no longer bound to an entry; skipping it
                // avoids an out-of-range get.
                if (position < 0) return;
                final OgeIRDeviceModel ogeIRDeviceModel = mItemList.get(position);
                // Type 2 is an added appliance, so both the parent device and the chosen appliance
                // go to the control screen; title rows (type 1) match neither branch and do
                // nothing.
                if (ogeIRDeviceModel.getListType() == 2) {
                    Intent intent = new Intent(activity, ACControlActivity.class);
                    intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
                    intent.putExtra("OgeIRDeviceModel", ogeIRDeviceModel);
                    startActivity(intent);
                } else if (ogeIRDeviceModel.getListType() == 3) {
                    // 仅局域网在线时可添加
                    if (mCommonDevice.getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE) {
                        Intent intent = new Intent(activity, ACAddMethodActivity.class);
                        intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
                        startActivity(intent);
                    } else {
                        // Otherwise a one-button dialog explains the rule: the positive button is
                        // hidden and the negative one is relabelled OK.
                        CustomDialog dialog = new CustomDialog(activity);
                        dialog.setMessage(getString(R.string.only_local_can_add_ir_device));
                        dialog.getPositiveTextView().setVisibility(View.GONE);
                        dialog.getNegativeTextView().setText(R.string.ok);
                        dialog.show();
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press; a stale holder is swallowed, only type 2
                // rows offer deletion, and titles and the addable entry return false so the press
                // is not consumed.
                if (position < 0) return true;
                final OgeIRDeviceModel ogeIRDeviceModel = mItemList.get(position);
                if (ogeIRDeviceModel.getListType() == 2) {
                    // The bottom sheet has a single action, so index 0, delete, is the only case
                    // handled.
                    CustomBottomSheetDialog alertDialog = new CustomBottomSheetDialog(activity, new int[]{R.string.del});
                    alertDialog.setListener(new CustomBottomSheetDialog.ActionItemClickedListener() {
                        @Override
                        public void onActionItemClicked(int index) {
                            switch (index) {
                                case 0:
                                    // The request is asynchronous and the entry is removed only in
                                    // success; on error or timeout the row stays and only a
                                    // message is passed to ToastUtils.showDebug.
                                    SeeTimeSmartSDK.deleteIRDevice(ogeIRDeviceModel, new DefaultResponseCallback() {
                                        @Override
                                        public void before(IRequest request) {
                                            super.before(request);

                                        }

                                        @Override
                                        public void error(IRequest request, IResponse response) {
                                            super.error(request, response);
                                            ToastUtils.showDebug(activity, R.string.op_error);
                                        }

                                        @Override
                                        public void timeout(IRequest request) {
                                            super.timeout(request);
                                            ToastUtils.showDebug(activity, R.string.op_timeout);
                                        }

                                        @Override
                                        public void success(IRequest request, IResponse response) {
                                            super.success(request, response);
                                            // Removal is by the captured entry rather than by the
                                            // earlier position, since the list may have changed
                                            // while the request was pending.
                                            mItemList.remove(ogeIRDeviceModel);

                                            mAdapter.notifyDataSetChanged();


                                        }

                                        @Override
                                        public void after(IRequest request) {
                                            super.after(request);

                                        }
                                    });
                                    break;
                            }

                        }
                    });
                    alertDialog.show();
                    return true;
                }

                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvAdded.setLayoutManager(layoutManager);
        mRvAdded.setAdapter(mAdapter);
    }


    /**
     * Builds the addable entry; in this list only the air conditioner is offered, as list type 3.
     */
    private OgeIRDeviceModel generateType3() {
        OgeIRDeviceModel model = new OgeIRDeviceModel();
        model.setApplianceName(getString(R.string.AC));
        model.setListType(3);
        return model;
    }

    /**
     * Builds a section-title entry; only its name and list type 1 are set, and DelegateTypeTitle
     * shows the name as plain text.
     */
    private OgeIRDeviceModel generateType1(String title) {
        OgeIRDeviceModel model = new OgeIRDeviceModel();
        model.setApplianceName(title);
        model.setListType(1);
        return model;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Queried on each resume rather than once, so the list follows the server state each time
        // the screen comes back to the foreground.
        SeeTimeSmartSDK.getIRDeviceList(mCommonDevice.getDeviceID(), new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                super.before(request);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                Toast.makeText(IRDeviceListActivity.this.activity, R.string.query_error, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                Toast.makeText(IRDeviceListActivity.this.activity, R.string.query_timeout, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                // Each returned appliance is stamped with the parent device ID and list type 2, so
                // DelegateTypeAdded draws it and the click handlers treat it as an added
                // appliance.
                List<OgeIRDeviceModel> models = (List<OgeIRDeviceModel>) response.getResult();
                for (int i = 0; i < models.size(); i++) {
                    models.get(i).setDeviceID(mCommonDevice.getDeviceID());
                    models.get(i).setListType(2);
                }
                // The list is rebuilt from scratch, titles and addable entry included, so repeated
                // resumes never duplicate rows. Example: two appliances give five entries, which
                // are title, two type 2 rows, title and the air conditioner.
                mItemList.clear();
                mItemList.add(generateType1(getString(R.string.added_home_appliance)));
                mItemList.addAll(models);
                mItemList.add(generateType1(getString(R.string.select_the_home_appliance_to_be_added)));
                mItemList.add(generateType3());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void after(IRequest request) {
                super.after(request);

            }
        });
    }

    /**
     * Draws type 1 entries as a bare title, using the appliance name field as the text.
     */
    public class DelegateTypeTitle implements ItemViewDelegate<OgeIRDeviceModel> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.list_item_only_title;
        }

        @Override
        public boolean isForViewType(OgeIRDeviceModel item, int position) {
            return item.getListType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, OgeIRDeviceModel ogeIRDeviceModel, int position) {
            holder.setText(R.id.title, ogeIRDeviceModel.getApplianceName());
        }
    }

    /**
     * Draws added appliances (type 2) with their name and small icon.
     */
    public class DelegateTypeAdded implements ItemViewDelegate<OgeIRDeviceModel> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.list_item_ir_device;
        }

        @Override
        public boolean isForViewType(OgeIRDeviceModel item, int position) {
            return item.getListType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, OgeIRDeviceModel ogeIRDeviceModel, int position) {
            holder.setText(R.id.tv_text, ogeIRDeviceModel.getApplianceName());
            holder.setImageResource(R.id.iv_device, ogeIRDeviceModel.getSmallResId());
        }
    }

    /**
     * The binding matches DelegateTypeAdded; only the list type it claims differs.
     */
    public class DelegateTypeToBeAdd implements ItemViewDelegate<OgeIRDeviceModel> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.list_item_ir_device;
        }

        @Override
        public boolean isForViewType(OgeIRDeviceModel item, int position) {
            return item.getListType() == 3;
        }

        @Override
        public void convert(ViewHolder holder, OgeIRDeviceModel ogeIRDeviceModel, int position) {
            holder.setText(R.id.tv_text, ogeIRDeviceModel.getApplianceName());
            holder.setImageResource(R.id.iv_device, ogeIRDeviceModel.getSmallResId());
        }
    }

}
