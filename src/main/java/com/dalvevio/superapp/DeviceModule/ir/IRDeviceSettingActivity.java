/*
 * Shows the settings of one infrared appliance as a list of rows, each a map with a "title" and an
 * optional "value": the appliance name, the brand, and a DIY row that appears only when the code
 * set has type 2. The appliance and its code set come from the launching intent. Each onResume
 * refreshes the code set, first from a cached JSON reply in SPUtils and then from
 * SeeTimeHttpSmartSDK, and handlerResult may insert the DIY row. Tapping a row opens an editor for
 * a result, and onActivityResult copies the returned values into both the row map and the
 * appliance model before posting the model on EventBus. The delete button removes the appliance
 * and finishes with RESULT_OK.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvevio.api.IDataCallBack;
import com.dalvevio.api.SeeTimeHttpSmartSDK;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.SPUtils;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.bean.BaseIRCodeResultBean;
import com.dalvevio.data.bean.GetInfraredCodeSetInfoBean;
import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.data.model.OgeInfraredCodeSet;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class IRDeviceSettingActivity extends BaseControlActivity {
    private static final String TAG = "IRDeviceSettingActivity";
    /**
     * Request codes tell onActivityResult which editor returned; only REQUEST_CODE and
     * REQUEST_CODE_BRAND results are applied here.
     */
    public static final int REQUEST_CODE = 400;
    public static final int REQUEST_CODE_BRAND = 401;
    public static final int REQUEST_CODE_LEARN = 402;
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;

    /**
     * Rows sit in fixed positions: 0 is the name, 1 the brand, 2 the DIY row when present.
     * convert, onItemClick and onActivityResult all index by these positions, so adding a row
     * before them means changing all three.
     */
    List<Map<String, String>> items = new ArrayList<>();
    private OgeIRDeviceModel mOgeIRDeviceModel;
    /**
     * Starts as the intent's code set, which may be null, and is replaced by the server code set
     * in handlerResult; the learn screen receives whichever one is current.
     */
    private OgeInfraredCodeSet mOgeInfraredCodeSet;
    CommonAdapter<Map<String, String>> mMapCommonAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_s_ir_device_setting);
        ButterKnife.bind(this);
        // Both extras are read before initData, which needs the appliance model to fill the name
        // and brand rows; a missing code set extra gives null, which initData checks for.
        mOgeIRDeviceModel = (OgeIRDeviceModel) getIntent().getSerializableExtra("OgeIRDeviceModel");
        mOgeInfraredCodeSet = (OgeInfraredCodeSet) getIntent().getSerializableExtra("OgeInfraredCodeSet");
        initData();
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on every resume, including on return from the learn screen, whose result
        // onActivityResult does not handle.
        getCodeSetDetailFromServer();
    }

    private void initData() {
        Map<String, String> nameRow = new HashMap<>();
        nameRow.put("title", getString(R.string.DeviceName));
        nameRow.put("value", mOgeIRDeviceModel.getApplianceName());
        Map<String, String> brandRow = new HashMap<>();
        brandRow.put("title", getString(R.string.brand_info));
        brandRow.put("value", mOgeIRDeviceModel.getBrandName());
        items.add(nameRow);
        items.add(brandRow);
        // A type 2 code set gets the DIY row; it has no "value" entry, so convert hides the value
        // text for it.
        if (mOgeInfraredCodeSet != null) {
            if (mOgeInfraredCodeSet.getCodeSetType() == 2) {
                Map<String, String> diyRow = new HashMap<>();
                diyRow.put("title", getString(R.string.DIY));
                items.add(diyRow);
            }
        }
    }

    private void initViews() {
        mMapCommonAdapter = new CommonAdapter<Map<String, String>>(this, R.layout.list_item_device_setting_2, items) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> item, int position) {
                holder.setText(R.id.tv_title, item.get("title"));
                // Only the name and brand rows have a value to show; the DIY row hides the value
                // view explicitly, because a recycled holder may still carry an earlier row's
                // visibility.
                if (position == 0 || position == 1) {
                    holder.setText(R.id.tv_device_name, item.get("value"));
                    holder.setVisible(R.id.tv_device_name, true);
                } else {
                    holder.setVisible(R.id.tv_device_name, false);
                }
                holder.setVisible(R.id.iv_icon, false);
            }
        };
        mMapCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Every row passes the parent device and the appliance; only the learn row also
                // adds the code set.
                Bundle bundle = new Bundle();
                bundle.putSerializable("OgeCommonDeviceModel", mCommonDevice);
                bundle.putSerializable("OgeIRDeviceModel", mOgeIRDeviceModel);

                switch (position) {
                    case 0:     //修改名称
                        Intent intent = new Intent(activity, IRDeviceChangeNameActivity.class);
                        intent.putExtras(bundle);
                        // Started for a result so that onActivityResult can copy the new name
                        // back.
                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case 1:     //品牌信息
                        Intent brandIntent = new Intent(activity, ACBrandInfoActivity.class);
                        brandIntent.putExtras(bundle);
                        startActivityForResult(brandIntent, REQUEST_CODE_BRAND);
                        break;
                    case 2:     //学习空调
                        bundle.putSerializable("OgeInfraredCodeSet", mOgeInfraredCodeSet);
                        Intent learnIntent = new Intent(activity, ACLearnActivity.class);
                        learnIntent.putExtras(bundle);
                        startActivityForResult(learnIntent, REQUEST_CODE_LEARN);
                    default:
                        break;

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mMapCommonAdapter);
        setNavBarBackListener(mNavBar);
    }


    /**
     * Deletes the appliance on the server; the screen stays open on error or timeout and closes
     * only on success.
     */
    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        SeeTimeSmartSDK.deleteIRDevice(mOgeIRDeviceModel, new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                super.before(request);

            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                Toast.makeText(activity, R.string.op_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                Toast.makeText(activity, R.string.op_timeout, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                Toast.makeText(activity, R.string.op_success, Toast.LENGTH_SHORT).show();
                // Returns the launching intent as the result data, so the caller gets back the
                // extras it sent, together with RESULT_OK.
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void after(IRequest request) {
                super.after(request);

            }
        });

    }


    /**
     * Builds the request from the appliance's code set ID; the cache lookup key joins a fixed
     * prefix to infoBean.getSpKey(), read after the fields are set.
     */
    private void getCodeSetDetailFromServer() {
        GetInfraredCodeSetInfoBean infoBean = new GetInfraredCodeSetInfoBean();
        infoBean.setCodeSetID(mOgeIRDeviceModel.getCodesetID());
        infoBean.setCodeSetVersion("");
        infoBean.setCompressStyle(1);
        //先从sp取缓存
        String spString = (String) SPUtils.get(activity, "IR_GET_CODESET_DETAIL" + infoBean.getSpKey(), "");
        // A cached reply is applied right away for a fast first render, and a network reply with
        // data then overwrites it. With no cache, only the network reply is used.
        if (!TextUtils.isEmpty(spString)) {
            handleBrandListData(spString);
        }
        SeeTimeHttpSmartSDK.getInfraredCodeSetDetailInfo(infoBean, new IDataCallBack<BaseIRCodeResultBean<OgeInfraredCodeSet>>() {
            @Override
            public void onSuccess(BaseIRCodeResultBean<OgeInfraredCodeSet> result) {
                // As with a cached reply, only one with error code 0 and data is used.
                if (result.getErrorCode() == 0 && result.getData() != null) {
                    handlerResult(result);
                }
            }

            @Override
            public void onError(int errorCode, String des) {
                // A network failure only shows a toast; any code set already applied from the
                // cache stays in effect.
                Toast.makeText(IRDeviceSettingActivity.this, R.string.query_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the cached JSON with Gson into the same bean type the network call returns; the
     * anonymous TypeToken subclass keeps the generic argument OgeInfraredCodeSet, which a plain
     * class literal would lose to erasure.
     */
    private synchronized void handleBrandListData(String result) {
        Type type = new TypeToken<BaseIRCodeResultBean<OgeInfraredCodeSet>>() {
        }.getType();
        BaseIRCodeResultBean<OgeInfraredCodeSet> bean = new Gson().fromJson(result, type);
        if (bean.getErrorCode() == 0 && bean.getData() != null) {
            handlerResult(bean);
        }
    }

    private void handlerResult(BaseIRCodeResultBean<OgeInfraredCodeSet> bean) {
        // This replaces the code set passed in the intent with the server version; both callers
        // pass only a reply that carries data.
        mOgeInfraredCodeSet = bean.getData();
        if (mOgeInfraredCodeSet != null) {
            // Every code set applied here gets key code type 1 before it is used or passed to the
            // learn screen.
            mOgeInfraredCodeSet.setKeyCodeType(1);
            // The size check keeps the DIY row unique. Example: if the intent's code set already
            // had type 2, initData made three rows and nothing is added. With no intent code set,
            // the first type 2 reply, cached or network, inserts the row at index 2, and the
            // second reply sees three rows and skips.
            if (mOgeInfraredCodeSet.getCodeSetType() == 2 && items.size() < 3) {
                Map<String, String> diyRow = new HashMap<>();
                diyRow.put("title", getString(R.string.DIY));
                items.add(2, diyRow);

                mMapCommonAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves rows and model unchanged.
        if (resultCode == RESULT_OK) {
            // A null result intent or a missing extra throws inside the try and is only printed,
            // before any row or model field is written.
            try {
                OgeIRDeviceModel model = (OgeIRDeviceModel) data.getSerializableExtra("OgeIRDeviceModel");
                if (requestCode == REQUEST_CODE) {
                    // The row map and the model are both updated, because the adapter reads the
                    // map while the model is what later screens and EventBus subscribers receive.
                    items.get(0).put("value", model.getApplianceName());
                    mOgeIRDeviceModel.setApplianceName(model.getApplianceName());
                    mMapCommonAdapter.notifyDataSetChanged();
                    // Posts the updated model under the tag MODEL_REFRESH for any subscriber to
                    // that tag.
                    EventBus.getDefault().post(mOgeIRDeviceModel, "MODEL_REFRESH");
                } else if (requestCode == REQUEST_CODE_BRAND) {
                    // Brand results carry both the brand name and the appliance model; only the
                    // brand name has a row to show.
                    mOgeIRDeviceModel.setBrandName(model.getBrandName());
                    mOgeIRDeviceModel.setApplianceModel(model.getApplianceModel());
                    items.get(1).put("value", model.getBrandName());
                    mMapCommonAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(mOgeIRDeviceModel, "MODEL_REFRESH");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
