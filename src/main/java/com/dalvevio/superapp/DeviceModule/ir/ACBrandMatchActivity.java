/*
 * Lists the infrared code sets that the SDK holds as the one-key match result and turns the one
 * the user taps into a new air-conditioner appliance of the remote. onCreate copies the result
 * into mCodeSets, which backs the adapter. A tap calls chooseCodeSet, which builds an
 * OgeIRDeviceModel and registers it through SeeTimeSmartSDK.addIRDevice. Once the server answers,
 * it opens ACControlActivity and closes this screen. The remote itself comes from the base class
 * as mCommonDevice.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeBrandModel;
import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.data.model.OgeInfraredCodeSet;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配结果: the code sets one-key match found (kept by the SDK, see
 * SeeTimeSmartSDK.setMatchedResult). Choosing one adds the remote's air conditioner of it to the
 * user's IR appliances (the server gives its applianceID) and opens its control screen with
 * "OgeIRDeviceModel" and "OgeInfraredCodeSet".
 */
public class ACBrandMatchActivity extends BaseControlActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rv)
    RecyclerView mRv;

    /**
     * A copy of the match result, taken once in onCreate. It stays empty when the SDK holds none,
     * and the list then shows no rows.
     */
    List<OgeInfraredCodeSet> mCodeSets = new ArrayList<>();
    /**
     * The brand passed under ACOneKeyMatchActivity.BRAND_ITEM. It may be absent, and the new
     * appliance then gets no brand name.
     */
    private OgeBrandModel mOgeBrandModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_ac_brand_match);
        ButterKnife.bind(this);
        setNavBarBackListener(mNavBar);
        mOgeBrandModel = (OgeBrandModel) getIntent().getSerializableExtra(ACOneKeyMatchActivity.BRAND_ITEM);
        if (SeeTimeSmartSDK.getInstance().getMatchedResult() != null) {
            mCodeSets.addAll(SeeTimeSmartSDK.getInstance().getMatchedResult());
        }
        // Each row shows the code set's ID through ir_code_set_format, next to the small AC icon.
        CommonAdapter<OgeInfraredCodeSet> adapter = new CommonAdapter<OgeInfraredCodeSet>(this, R.layout.list_item_ir_device, mCodeSets) {
            @Override
            protected void convert(ViewHolder holder, OgeInfraredCodeSet codeSet, int position) {
                holder.setText(R.id.tv_text, getString(R.string.ir_code_set_format, codeSet.getCodeSetID()));
                holder.setImageResource(R.id.iv_device, R.drawable.ir_appliance_ac_small);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A holder no longer bound to the adapter reports a negative position; such a tap
                // is dropped instead of being used as a list index.
                if (position < 0) return;
                chooseCodeSet(mCodeSets.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
    }

    /**
     * The model is filled from the remote's device ID, the code set's ID and the brand, and it is
     * named with the AC string. Its applianceID is unknown until the server returns it.
     */
    private void chooseCodeSet(final OgeInfraredCodeSet codeSet) {
        final OgeIRDeviceModel model = new OgeIRDeviceModel();
        model.setDeviceID(mCommonDevice.getDeviceID());
        model.setApplianceType(OgeIRDeviceModel.APPLIANCE_TYPE_AC);
        model.setApplianceName(getString(R.string.AC));
        model.setCodesetID(codeSet.getCodeSetID());
        if (mOgeBrandModel != null) {
            model.setBrandName(mOgeBrandModel.getBrandName());
        }
        model.setListType(2);
        SeeTimeSmartSDK.addIRDevice(model, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                // The response's result is the new applianceID. ACControlActivity matches refresh
                // events against it, so the model is passed on only after it is set.
                model.setApplianceID((Integer) response.getResult());
                Intent intent = new Intent(activity, ACControlActivity.class);
                intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
                intent.putExtra("OgeIRDeviceModel", model);
                intent.putExtra("OgeInfraredCodeSet", codeSet);
                startActivity(intent);
                // Closing here means that going back from the control screen skips this list.
                finish();
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                // On error or timeout nothing was added, and the screen stays so another code set
                // can be tried.
                ToastUtils.show(activity, getString(R.string.op_error));
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                ToastUtils.show(activity, getString(R.string.op_timeout));
            }
        });
    }
}
