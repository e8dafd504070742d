/*
 * Lets the user pick one action of a device, either as a trigger condition or as a task for a
 * scene or an automation, and hands the choice back to the calling screen as a task model.
 * initViews reads the intent extras, fills the shared models list from the device's supported
 * actions, marks the saved choice when editing, and binds a single-selection list. Temperature
 * conditions are set through a picker popup. AC control tasks go to a separate signal screen whose
 * result, matched to an IR code, comes back through onActivityResult. For a plug with infrared
 * support, AC rows are added later, one per IR appliance, once its code set is loaded from cache
 * or from the server.
 */
package com.dalvevio.superapp.DeviceModule.automation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvevio.api.DebugConfig;
import com.dalvevio.api.IDataCallBack;
import com.dalvevio.api.SeeTimeHttpSmartSDK;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common.SPUtils;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.bean.BaseIRCodeResultBean;
import com.dalvevio.data.bean.GetInfraredCodeSetInfoBean;
import com.dalvevio.data.bean.OgeDeviceActionBean;
import com.dalvevio.data.model.OgeAutomationTaskModel;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeCommonTaskModel;
import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.data.model.OgeInfraredCodeSet;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.model.OgeUserSceneTaskModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.DeviceModule.ir.ACConfigSignalActivity;
import com.dalvevio.superapp.DeviceModule.ir.bean.ACActionJsonBean;
import com.dalvevio.superapp.DeviceModule.scene.TaskAddDelayActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.view.ConditionTemperatureSelectPopWindow;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.accontrol.ACState;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TaskChooseActionActivity extends BaseCompatActivity {
    private static final String TAG = "TaskChooseActionActivit";
    /**
     * Extra key used both to send the current delay to the delay screen and to read the chosen
     * delay back.
     */
    public static final String DELAY_TIME = "DELAY_TIME";
    /**
     * Request codes that let onActivityResult tell a delay result from an AC configuration result.
     */
    public static final int REQUEST_CODE_DELAY = 4;
    public static final int REQUEST_CODE_AC_CONTROL = 5;
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call.
     */
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.rl_container)
    RelativeLayout mRlContainer;
    @Bind(R.id.tv_1)
    TextView mTv1;
    @Bind(R.id.tv_2)
    TextView mTv2;
    @Bind(R.id.tv_delay)
    TextView mTvDelay;
    @Bind(R.id.rl_delay)
    RelativeLayout mRlDelay;
    /**
     * 1新增，2编辑
     */
    private int mode = 1;
    /**
     * 1 是条件，2 是任务
     */
    private int type;
    /**
     * 1是情景，2是自动化
     */
    private int businessType;
    /**
     * Rows shown in the list. The adapter, click handlers, setChoosedAction and the IR loaders all
     * read and change this same list, and its indices are the positions sent to and returned from
     * the AC screen.
     */
    CommonAdapter<OgeDeviceActionBean> mAdapter;
    List<OgeDeviceActionBean> models = new ArrayList<OgeDeviceActionBean>();
    /**
     * Task being built or edited; initViews creates it when none is passed in, and it is filled
     * from the checked row only when the right button is pressed.
     */
    OgeCommonTaskModel mTaskModel;
    OgeCommonDeviceModel device;
    /**
     * IR appliances found under the plug; replaced on every successful query.
     */
    private List<OgeIRDeviceModel> mOgeIRDeviceModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.condition_add_device_list);
        // Binding must follow setContentView, since it looks up the views in the layout just set.
        ButterKnife.bind(this);
        // Any exception thrown during setup is only printed, so the screen stays open with
        // whatever was bound so far.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        type = getIntent().getIntExtra("type", AutomationEditActivity.TYPE_CONDITION);
        businessType = getIntent().getIntExtra("business_type", AutomationEditActivity.BUSINESS_TYPE_SCENE);
        device = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        // A missing device closes the screen only when the debug config is on.
        if (device == null && DebugConfig.DEBUG) {
            Toast.makeText(activity, R.string.have_no_this_device, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mTaskModel = (OgeCommonTaskModel) getIntent().getSerializableExtra("OgeCommonTaskModel");
        // Conditions list the device's condition actions, tasks its task actions.
        if (type == AutomationEditActivity.TYPE_CONDITION) {
            models.addAll(device.getDeviceSupportConditionActions(activity));
        } else {
            models.addAll(device.getDeviceSupportActions(activity));
        }
        if (mTaskModel == null) {
            mode = 1;
            // A new task starts with the first row checked, so this needs at least one supported
            // action.
            models.get(0).setChecked(true);
            // The model subtype depends on the role: a plain model for conditions, a scene or
            // automation task model for tasks.
            if (type == AutomationEditActivity.TYPE_CONDITION) {
                mTaskModel = new OgeCommonTaskModel();
            } else {
                if (businessType == AutomationEditActivity.BUSINESS_TYPE_SCENE) {
                    mTaskModel = new OgeUserSceneTaskModel();
                } else {
                    mTaskModel = new OgeAutomationTaskModel();
                }
            }
        } else {
            mode = 2;
            // Editing marks the row that matches the saved task; a failure there is printed and
            // setup goes on.
            try {
                setChoosedAction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mNavBar.setRightText(getString(R.string.save));
        }
        if (type == AutomationEditActivity.TYPE_CONDITION) {
            mNavBar.setText(getString(R.string.start_condition));
            mTv1.setText(R.string.choose_a_condition);
            mTv2.setVisibility(View.GONE);
            mRlDelay.setVisibility(View.GONE);
        } else {
            mTv1.setText(getString(R.string.choose_a_task_1));
            mNavBar.setText(getString(R.string.run_task));
            mTv2.setVisibility(View.VISIBLE);
            mRlDelay.setVisibility(View.VISIBLE);
        }
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OgeDeviceActionBean action = null;
                // Takes the last checked row. updateCheckState and updateCheckACState keep at most
                // one row checked, so this is the selected one; with none checked a hint is shown
                // instead.
                for (int i = 0; i < models.size(); i++) {
                    if (models.get(i).isChecked()) {
                        action = models.get(i);
                    }
                }
                if (action == null) {
                    Toast.makeText(activity, R.string.Pleasechooseaaction, Toast.LENGTH_SHORT).show();
                } else {
                    if (mTaskModel.getDelayTime() != 0) {
                        mTaskModel.setActionDesp(action.getActionDesp());
                    } else {
                        mTaskModel.setActionDesp(action.getActionDesp());
                    }
                    mTaskModel.setActionContent(action.getActionContent());
                    mTaskModel.setActionStateJson(action.getActionJsonState());
                    mTaskModel.setActionType(action.getActionType());
                    mTaskModel.setCondition(type == AutomationEditActivity.TYPE_CONDITION);
                    mTaskModel.setDeviceID(device.getDeviceID());
                    mTaskModel.setDeviceName(device.getDeviceName());
                    // The launching intent is reused for the result, so its original extras go
                    // back along with the updated task model.
                    Intent intent = getIntent();
                    intent.putExtra("OgeCommonTaskModel", mTaskModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<OgeDeviceActionBean>(this, R.layout.list_item_action, models) {
            @Override
            protected void convert(ViewHolder holder, final OgeDeviceActionBean deviceAction, final int position) {
                // Condition rows with an action type other than 1 are temperature conditions whose
                // content is a prefix and a tenths value joined by an underscore; the label is
                // built from that value.
                if (type == AutomationEditActivity.TYPE_CONDITION && deviceAction.getActionType() != 1) {
                    int temp = getTemp(deviceAction);
                    // 1000 is what getTemp returns when the value part is not a number.
                    if (temp == 1000) {
                        // The %d placeholder is changed to %s, so it can take the "--" string
                        // without a format error.
                        holder.setText(R.id.tv_action_name, String.format(deviceAction.getActionDespFormat().replace("%d", "%s"), "--"));
                    } else {
                        holder.setText(R.id.tv_action_name, String.format(deviceAction.getActionDespFormat(), temp));
                    }
                } else {
                    holder.setText(R.id.tv_action_name, deviceAction.getActionDesp());
                }
                holder.setChecked(R.id.checkbox, deviceAction.isChecked());
                holder.setOnClickListener(R.id.rl_condition, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == AutomationEditActivity.TYPE_CONDITION) {
                            if (deviceAction.getActionType() == 1) {//单个操作可以直接设置
                                updateCheckState(deviceAction);
                            } else {
                                int temp = getTemp(deviceAction);
                                // The popup starts at the row's current temperature.
                                ConditionTemperatureSelectPopWindow popWindow = new ConditionTemperatureSelectPopWindow(activity, temp);
                                popWindow.setClickedListener(new ConditionTemperatureSelectPopWindow.OnConfirmClickedListener() {
                                    @Override
                                    public void confirm(int temperature) {
                                        // Keeps the prefix and stores the new temperature in
                                        // tenths: prefix 1 with 26 picked gives content 1_260 and
                                        // state {"logicType":1,"temperature":260}.
                                        deviceAction.setActionContent(deviceAction.getActionContent().split("_")[0] + "_" + temperature * 10);
                                        deviceAction.setActionDesp(String.format(deviceAction.getActionDespFormat(), temperature));
                                        deviceAction.setActionJsonState("{\"logicType\":" + deviceAction.getActionContent().split("_")[0] + ",\"temperature\":" + (temperature * 10) + "}");
                                        // The row is cleared first so the toggle in
                                        // updateCheckState turns it on and unchecks the others,
                                        // even if it was already checked.
                                        deviceAction.setChecked(false);
                                        updateCheckState(deviceAction);
                                    }
                                });
                                popWindow.show(mRlContainer);
                            }
                        } else {//任务
                            if (deviceAction.getActionType() == 1) {//单个操作可以直接设置
                                updateCheckState(deviceAction);
                            } else {
                                // AC rows open the signal screen with the row position and current
                                // state; the position comes back in the result and picks this row.
                                Intent intent = new Intent(activity, ACConfigSignalActivity.class);
                                intent.putExtra("FROM_TYPE", 1);//普通过来
                                intent.putExtra("POSITION", position);
                                intent.putExtra("ACTION_STATE", deviceAction.getActionJsonState());
                                startActivityForResult(intent, REQUEST_CODE_AC_CONTROL);
                            }

                        }
                    }
                });
            }

            // Reads the part after the first underscore and divides it by 10 with integer
            // division, so 265 gives 26; a part that is not a number gives 1000.
            private int getTemp(OgeDeviceActionBean deviceAction) {
                String temperature = deviceAction.getActionContent().split("_")[1];
                int temp = 1000;
                try {
                    temp = Integer.parseInt(temperature) / 10;
                } catch (NumberFormatException e) {

                }
                return temp;
            }
        };
        mRv.setAdapter(mAdapter);

        // Only tasks on a plug with a nonzero infrared attribute load IR appliances, which later
        // add AC control rows.
        if (type == AutomationEditActivity.TYPE_TASK) {//任务时获取插座下的红外设备
            if (device instanceof OgeSwitchModel) {
                if (((OgeSwitchModel) device).getInfraredAttr() != 0) {
                    getIRDeviceFromPlug();
                }
            }
        }
        // Shows the delay of the new or edited task.
        updateDelayUI();
    }

    /**
     * Marks the rows that match mTaskModel. It runs when editing starts and again whenever IR rows
     * arrive, so rows already marked are simply marked again.
     */
    private void setChoosedAction() {
        for (int i = 0; i < models.size(); i++) {
            OgeDeviceActionBean actionBean = models.get(i);
            if (type == AutomationEditActivity.TYPE_CONDITION && mTaskModel.getActionType() == actionBean.getActionType()) {
                // Plain actions match on identical content.
                if (mTaskModel.getActionType() == 1 && actionBean.getActionContent().equals(mTaskModel.getActionContent())) {
                    models.get(i).setChecked(true);
                } else if (mTaskModel.getActionType() == 2 && actionBean.getActionContent().charAt(0) == mTaskModel.getActionContent().charAt(0)) {
                    models.get(i).setChecked(true);
                    actionBean.setActionContent(mTaskModel.getActionContent());
                    actionBean.setActionDesp(mTaskModel.getActionDesp());
                }
            } else if (type == AutomationEditActivity.TYPE_TASK) {
                if (mTaskModel.getActionType() == actionBean.getActionType()) {
                    if ((mTaskModel.getActionType()) == 1) {
                        if (actionBean.getActionContent().equals(mTaskModel.getActionContent())) {
                            models.get(i).setChecked(true);
                        }
                    } else if (mTaskModel.getActionType() == 2) {
                        // AC tasks match by the appliance ID read from the saved state JSON; on a
                        // match the row takes the saved state, content, appliance and label. Any
                        // exception is printed and that row is left unmarked.
                        try {
                            String stateJson = mTaskModel.getActionStateJson();
                            ACStateJson acStateJson = mGson.fromJson(stateJson, ACStateJson.class);
                            if (actionBean.getOgeIRDeviceModel().getApplianceID() == acStateJson.getApplianceID()) {
                                models.get(i).setChecked(true);
                                models.get(i).setActionJsonState(mTaskModel.getActionStateJson());
                                models.get(i).setActionContent(mTaskModel.getActionContent());
                                models.get(i).setApplianceID(acStateJson.getApplianceID());
                                models.get(i).setActionDesp(mTaskModel.getActionDesp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Toggles the row; when it ends up checked, all other rows are unchecked. So at most one row
     * is checked, and tapping the checked row leaves none.
     */
    private void updateCheckState(OgeDeviceActionBean deviceAction) {
        deviceAction.setChecked(!deviceAction.isChecked());
        if (deviceAction.isChecked()) {
            for (int i = 0; i < models.size(); i++) {
                models.get(i).setChecked(false);
            }
            deviceAction.setChecked(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Like updateCheckState but never unchecks: the row always ends as the only checked one.
     */
    private void updateCheckACState(OgeDeviceActionBean deviceAction) {
        deviceAction.setChecked(true);
        if (deviceAction.isChecked()) {
            for (int i = 0; i < models.size(); i++) {
                models.get(i).setChecked(false);
            }
            deviceAction.setChecked(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.rl_delay)
    public void onViewClicked() {
        Intent intent = new Intent(this, TaskAddDelayActivity.class);
        // The delay screen gets the current delay and returns the new one under the same key.
        intent.putExtra(DELAY_TIME, mTaskModel.getDelayTime());
        startActivityForResult(intent, REQUEST_CODE_DELAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing and are only logged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_DELAY) {
                // A missing delay extra sets the delay to 0, which shows as immediate.
                mTaskModel.setDelayTime(data.getIntExtra(DELAY_TIME, 0));
                L.i(TAG, "上一个页面返回的delayTime=" + data.getIntExtra(DELAY_TIME, 0));
                updateDelayUI();
            } else if (requestCode == REQUEST_CODE_AC_CONTROL) {
                ACState acState = (ACState) data.getSerializableExtra("ACSTATE");
                int position = data.getIntExtra("POSITION", 0);
                // A position of 0, which is also the default when the extra is absent, is logged
                // and the result is dropped.
                if (position == 0) {
                    L.e(TAG, "配置空调有问题");
                } else {
                    OgeDeviceActionBean bean = models.get(position);
                    // The state JSON wraps the returned AC state with this row's appliance ID;
                    // setChoosedAction later matches on that ID.
                    ACActionJsonBean acActionJsonBean = new ACActionJsonBean();
                    acActionJsonBean.setContent(acState);
                    acActionJsonBean.setDeviceType(1);
                    acActionJsonBean.setIsSmartDevice(0);
                    acActionJsonBean.setApplianceID(bean.getOgeIRDeviceModel().getApplianceID());
                    bean.setActionDesp(String.format(getString(R.string.control_ac), bean.getOgeIRDeviceModel().getApplianceName()));
                    bean.setActionJsonState(mGson.toJson(acActionJsonBean));
                    L.e(TAG, "mGson.toJson(acActionJsonBean)=" + mGson.toJson(acActionJsonBean));
                    OgeInfraredCodeSet codeSet = bean.getOgeInfraredCodeSet();
                    String value = "";
                    // The IR code is looked up by key. Code sets of type 1 use the V1 key with a
                    // strict lookup when their key code type is 1, and the V3 key with a loose
                    // lookup when it is 3; any other code set type uses the V3 key loosely.
                    if (codeSet.getCodeSetType() == 1) {
                        String key;
                        if (codeSet.getKeyCodeType() == 1) {
                            key = acState.getIrkeyV1();
                            L.i(TAG, "getIrkeyV1 KEY=" + key);
                            value = codeSet.getCodeSetVauleByIrKey(acState.getIrkeyV1());
                        } else if (codeSet.getKeyCodeType() == 3) {
                            key = acState.getIrKeyV3();
                            L.i(TAG, "getIrKeyV3 KEY=" + key);
                            value = codeSet.getCodeSetVauleByIrKeyNotStrict(acState.getIrKeyV3());
                        }
                    } else {
                        String key = acState.getIrKeyV3();
                        value = codeSet.getCodeSetVauleByIrKeyNotStrict(acState.getIrKeyV3());
                    }

                    // With no matching code the row keeps its new label and state but is not
                    // checked.
                    if (value == null) {
                        Toast.makeText(activity, getString(R.string.not_found_ir_code), Toast.LENGTH_SHORT).show();
                    } else {
                        // The found code is stored after the fixed 1_0_ prefix, then the row
                        // becomes the only checked one.
                        bean.setActionContent("1_0_" + value);
                        bean.setApplianceID(bean.getOgeIRDeviceModel().getApplianceID());
                        updateCheckACState(bean);
                    }
                }
            }
        } else {
            L.e(TAG, "resultCode!=RESULT_OK");
        }
    }

    private void updateDelayUI() {
        // A delay of 0 shows as immediate; any other value shows as that number of seconds.
        if (mTaskModel.getDelayTime() == 0) {
            mTvDelay.setText(R.string.immediately);
        } else {
            mTvDelay.setText(mTaskModel.getDelayTime() + getString(R.string.s_second));
        }
    }

    /**
     * 获取红外设备
     */
    private void getIRDeviceFromPlug() {
        // Queries the IR appliances under this plug. On success each appliance gets the plug's
        // device ID and its code set is loaded, which adds its AC row; errors and timeouts only
        // show a toast.
        SeeTimeSmartSDK.getIRDeviceList(device.getDeviceID(), new DefaultResponseCallback() {

            @Override
            public void before(IRequest request) {
                super.before(request);

            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                Toast.makeText(activity, R.string.query_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                Toast.makeText(activity, R.string.query_timeout, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                List<OgeIRDeviceModel> irDevices = (List<OgeIRDeviceModel>) response.getResult();
                // Each code set load may add its row at once from the cache or later from the
                // server, so rows can arrive in a different order from the appliances.
                for (int i = 0; i < irDevices.size(); i++) {
                    irDevices.get(i).setDeviceID(device.getDeviceID());
                    getCodeSetDetailFromServer(irDevices.get(i));
                }
                mOgeIRDeviceModels.clear();
                mOgeIRDeviceModels.addAll(irDevices);
                // Re-marking and refreshing here covers the rows already added from the cache.
                setChoosedAction();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void after(IRequest request) {
                super.after(request);

            }
        });
    }

    private void getCodeSetDetailFromServer(final OgeIRDeviceModel irDeviceModel) {
        /**
         * 通过codesetID来获取红外码码库的详情，有缓存时直接使用缓存
         */
        GetInfraredCodeSetInfoBean bean = new GetInfraredCodeSetInfoBean();
        // The request asks for this code set with an empty version and compress style 1; the cache
        // key is built from the request's own key.
        bean.setCodeSetID(irDeviceModel.getCodesetID());
        bean.setCodeSetVersion("");
        bean.setCompressStyle(1);
        // A cached response for this code set skips the network call. This method only reads the
        // cache and does not write the server reply into it.
        String history = (String) SPUtils.get(activity, "IR_GET_CODESET_DETAIL" + bean.getSpKey(), "");
        if (!TextUtils.isEmpty(history)) {
            handleBrandListData(irDeviceModel, history);
        } else {
            SeeTimeHttpSmartSDK.getInfraredCodeSetDetailInfo(bean, new IDataCallBack<BaseIRCodeResultBean<OgeInfraredCodeSet>>() {

                @Override
                public void onSuccess(BaseIRCodeResultBean<OgeInfraredCodeSet> resultBean) {
                    // As for a cached response, a reply without error code 0 and data adds no row.
                    if (resultBean.getErrorCode() == 0 && resultBean.getData() != null) {
                        handleResultBean(irDeviceModel, resultBean);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // A failed request only shows a toast, so that appliance gets no row.
                    Toast.makeText(TaskChooseActionActivity.this, R.string.query_error, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    private void handleBrandListData(OgeIRDeviceModel irDeviceModel, String response) {
        L.e(TAG, "handleBrandListData 請求返回的紅外碼=" + response);
        // A TypeToken keeps the generic type so Gson can build the nested code set inside the
        // result.
        Type type = new TypeToken<BaseIRCodeResultBean<OgeInfraredCodeSet>>() {
        }.getType();
        BaseIRCodeResultBean<OgeInfraredCodeSet> resultBean = new Gson().fromJson(response, type);
        if (resultBean.getErrorCode() == 0 && resultBean.getData() != null) {
            handleResultBean(irDeviceModel, resultBean);
        }
    }

    private void handleResultBean(OgeIRDeviceModel irDeviceModel, BaseIRCodeResultBean<OgeInfraredCodeSet> resultBean) {
        // Builds an AC control row from the plug. The cast holds because only getIRDeviceFromPlug
        // leads here, and it runs only for an OgeSwitchModel.
        OgeDeviceActionBean bean = ((OgeSwitchModel) device).getIRACControlAction(activity);
        bean.setOgeIRDeviceModel(irDeviceModel);
        bean.setOgeInfraredCodeSet(resultBean.getData());
        // The label format is filled with the appliance name.
        bean.setActionDesp(String.format(bean.getActionDespFormat(), irDeviceModel.getApplianceName()));
        // When the edited task points at this appliance, the row takes its saved state so
        // reopening the AC screen starts from it.
        if (mTaskModel != null && mTaskModel.getApplianceID() == irDeviceModel.getApplianceID()) {
            bean.setActionJsonState(mTaskModel.getActionStateJson());
        }
        // Appending the row, then re-marking and refreshing, lets the saved choice be checked once
        // its row exists.
        models.add(bean);
        setChoosedAction();
        mAdapter.notifyDataSetChanged();
    }
}
