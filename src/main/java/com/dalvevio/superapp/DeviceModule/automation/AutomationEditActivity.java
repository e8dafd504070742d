/*
 * Builds the screen where a user creates or edits one automation: a single trigger condition, a
 * list of device tasks, an effective time period, and a message switch. A mode extra picks the
 * path. Mode 1 starts from a fresh all-day model. Any other mode fetches the stored automation
 * from the server and refills the screen. The condition, task, and time editors run as child
 * activities, and onActivityResult merges their results into the shared model and task list.
 * save() checks the model, proposes a name in a rename dialog, and then calls add or update on the
 * SDK.
 */
package com.dalvevio.superapp.DeviceModule.automation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common.RegexUtils;
import com.dalvevio.common.StringUtils;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.data.model.OgeAutomationModel;
import com.dalvevio.data.model.OgeAutomationTaskModel;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeCommonTaskModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.CustomBottomSheetDialog;
import com.dalvevio.uilib.CustomRenameDialog;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 设备模块 其他模块 添加端自动化
 *
 */

public class AutomationEditActivity extends BaseCompatActivity {
    private static final String TAG = "AutomationEditActivity";

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before that call
     * and must not be touched earlier.
     */
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_effective_time)
    TextView mTvEffectiveTime;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.task_condition_top)
    RelativeLayout mRlCondition;
    @Bind(R.id.iv_condition)
    ImageView mIvCondition;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_desp)
    TextView mTvDesp;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.rl_add_task)
    RelativeLayout mRlAddTask;
    @Bind(R.id.tv_add_task_line)
    TextView mTvAddTaskLine;
    @Bind(R.id.rl_add_condition)
    RelativeLayout mRlAddCondition;
    @Bind(R.id.tv_add_condition_line)
    TextView mTvAddConditionLine;
    @Bind(R.id.rl_time_interval)
    RelativeLayout mRlTimeInterval;
    /**
     * The adapter is bound to mTaskModelList itself, so the list must be changed in place and
     * never reassigned, or the RecyclerView would stop reflecting edits.
     */
    private CommonAdapter<OgeAutomationTaskModel> mTaskModelCommonAdapter;
    /**
     * This is the working copy of the automation's tasks. save() copies it into the model, and a
     * non-empty list is a precondition for saving.
     */
    private List<OgeAutomationTaskModel> mTaskModelList = new ArrayList<>();
    /**
     * MODE, TYPE and BUSINESS_TYPE are the intent extra keys. The values below them tell the
     * chooser activities whether they edit a condition or a task, and whether it is for a scene or
     * an automation.
     */
    public static final String MODE = "mode";
    public static final String TYPE = "type";
    public static final String BUSINESS_TYPE = "business_type";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to decide
     * which part of the model a returned result updates.
     */
    public static final int REQUEST_CODE_EFFECT_TIME = 1;
    public static final int REQUEST_ADD_CONDITION = 2;
    public static final int REQUEST_ADD_TASK = 3;
    public static final int REQUEST_EDIT_TASK = 4;
    /**
     * A value of 1 means adding a new automation, and it is also the default when the extra is
     * absent. Any other value is treated as editing an existing one.
     */
    private int mode;

    public static final int TYPE_CONDITION = 1;
    public static final int TYPE_TASK = 2;
    public static final int BUSINESS_TYPE_SCENE = 1;
    public static final int BUSINESS_TYPE_AUTOMATION = 2;
    @Bind(R.id.checkbox_msg_switch)
    CheckBox mCheckboxMsgSwitch;

    /**
     * This is the single model that every editor writes into and save() submits. It can be
     * replaced wholesale when server details arrive.
     */
    private OgeAutomationModel mOgeAutomationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        // The layout must be set before ButterKnife.bind, and initViews must run after binding
        // because it uses the bound views.
        setContentView(R.layout.activity_s_add_automation);
        ButterKnife.bind(this);
        initViews();

    }

    private void initData() {

    }

    private void initViews() {
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Mode and model must be read before the branch below, because adding and editing
        // configure the model and the title differently.
        mode = getIntent().getIntExtra(MODE, 1);
        // init mOgeAutomationModel
        mOgeAutomationModel = (OgeAutomationModel) getIntent().getSerializableExtra("OgeAutomationModel");
        // A new model is created only when the caller passed none, and message notification starts
        // switched on.
        if (mOgeAutomationModel == null) {
            mOgeAutomationModel = new OgeAutomationModel();
            mOgeAutomationModel.setMsgEnable(true);
        }
        if (mode == 1) {
            // add
            mNavBar.setText(getString(R.string.add_automation));
            // Adding starts as all day: the start is today's zero second and the end is
            // tomorrow's, which updatePeriod recognises and shows as the all-day label. The period
            // value -2 is kept exactly as given.
            mOgeAutomationModel.setPeriod(-2);
            mOgeAutomationModel.setStartTime(OgeAutomationModel.getTodayZeroSecond());
            mOgeAutomationModel.setEndTime(OgeAutomationModel.getTomorrowZeroSecond());
            // A new automation has no condition yet, so the condition row stays hidden until one
            // is chosen.
            mRlCondition.setVisibility(View.GONE);
        } else {
            mNavBar.setText(getString(R.string.edit_automation));
            mRlCondition.setVisibility(View.VISIBLE);
            // The request is asynchronous. Its success callback replaces the model and refreshes
            // the period, condition, switch and task list.
            getDetailFromServer();
        }
        initData();
        updatePeriod();
        mTaskModelCommonAdapter = new CommonAdapter<OgeAutomationTaskModel>(this, R.layout.list_item_task_item, mTaskModelList) {
            @Override
            protected void convert(ViewHolder holder, final OgeAutomationTaskModel model, int position) {
                // Each row shows the task's stored device name and action text. The icon is looked
                // up live from the SDK's device list by device ID.
                holder.setText(R.id.tv_name, model.getDeviceName());
                holder.setText(R.id.tv_desp, model.getActionDesp());
                OgeCommonDeviceModel device = SeeTimeSmartSDK.getInstance().findDeviceModel(model.getDeviceID());
                // The icon is loaded only when the SDK still knows the device. Otherwise no image
                // load is started for this row.
                if (device != null) {
                    Glide.with(mContext)
                            .load(device.getDeviceIconUri())
                            .error(R.drawable.loading_fail_icon)
                            .into((ImageView) holder.getView(R.id.iv_condition));
                }

                // Tapping a row opens the action chooser for that task. The edited task comes back
                // under REQUEST_EDIT_TASK and replaces the matching list entry.
                holder.setOnClickListener(R.id.rl_condition, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, TaskChooseActionActivity.class);
                        OgeCommonDeviceModel device = SeeTimeSmartSDK.getInstance().findDeviceModel(model.getDeviceID());
                        // Without a device found in the SDK there is nothing to edit against, so
                        // the user gets a no-permission toast and no editor opens.
                        if (device == null) {
                            Toast.makeText(mContext, R.string.no_auth_task, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        intent.putExtra("OgeCommonDeviceModel", device);
                        intent.putExtra("OgeCommonTaskModel", model);
                        intent.putExtra(TYPE, TYPE_TASK);
                        intent.putExtra(BUSINESS_TYPE, BUSINESS_TYPE_AUTOMATION);
                        startActivityForResult(intent, REQUEST_EDIT_TASK);
                    }
                });

                // Long press offers a one-item sheet. Item 0 removes this task, using equals to
                // find the first matching entry, and then refreshes the visibility of the list.
                holder.setOnLongClickListener(R.id.rl_condition, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(activity, new int[]{R.string.del});
                        dialog.setListener(new CustomBottomSheetDialog.ActionItemClickedListener() {
                            @Override
                            public void onActionItemClicked(int position) {
                                switch (position) {
                                    case 0:
                                        mTaskModelList.remove(model);
                                        notifyDataSetChangedCustom();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        dialog.show();
                        return true;
                    }
                });
            }
        };

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mTaskModelCommonAdapter);
        // This first refresh hides the list and its separator when starting with no tasks.
        notifyDataSetChangedCustom();
        // long  click   del
        mRlCondition.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(activity, new int[]{R.string.del});
                dialog.setListener(new CustomBottomSheetDialog.ActionItemClickedListener() {
                    @Override
                    public void onActionItemClicked(int position) {
                        switch (position) {
                            case 0:
                                mOgeAutomationModel.clearCondition();
                                updateConditionUI();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
                return true;
            }
        });
        // The initial state is set before the listener is attached. After that, every toggle
        // writes straight into the model that save() submits.
        mCheckboxMsgSwitch.setChecked(mOgeAutomationModel.isMsgEnable());
        mCheckboxMsgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mOgeAutomationModel.setMsgEnable(isChecked);
            }
        });
    }

    private void getDetailFromServer() {
        // The lookup uses the automation ID carried by the model passed in the intent, so edit
        // mode relies on that extra being present.
        SeeTimeSmartSDK.getAutomationDetails(mOgeAutomationModel.getAutomationID(), new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                super.before(request);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                ToastUtils.show(activity, R.string.query_error);
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                ToastUtils.show(activity, R.string.query_timeout);
            }

            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                // The server copy replaces the local model object entirely. All later edits and
                // save() operate on it.
                mOgeAutomationModel = (OgeAutomationModel) response.getResult();
                L.e(TAG, "mOgeAutomationModel=" + mOgeAutomationModel.toString());

                // update  UI
                updatePeriod();
                updateConditionUI();
                // The change listener is already attached here, so this call also writes the same
                // flag back into the new model.
                mCheckboxMsgSwitch.setChecked(mOgeAutomationModel.isMsgEnable());
                // The list is cleared and refilled in place rather than reassigned, keeping the
                // adapter's reference valid.
                mTaskModelList.clear();
                mTaskModelList.addAll(mOgeAutomationModel.getOgeAutomationTaskModels());
                notifyDataSetChangedCustom();
            }

            @Override
            public void after(IRequest request) {
                super.after(request);
            }
        });
    }

    /**
     * Validation happens in a fixed order: there must be at least one task, then a condition,
     * where a negative condition type means none is set. Only after both pass does the rename
     * dialog open and the network call become possible.
     */
    private void save() {

        // task list must contain at least one task
        if (mTaskModelList.size() == 0) {
            Toast.makeText(activity, R.string.please_add_a_task, Toast.LENGTH_SHORT)
                    .show();
        }
        // condition must
        else if (mOgeAutomationModel.getConditionType() < 0) {
            Toast.makeText(activity, R.string.please_add_a_condition, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The current task list is attached to the model before naming, since the generated
            // name reads the first task.
            mOgeAutomationModel.setOgeAutomationTaskModels(mTaskModelList);
            final CustomRenameDialog customDialog = new CustomRenameDialog(this);
            // A name is generated when none exists, or when the automation ID is 0. So any name
            // already on a model with ID 0 is replaced by the generated one.
            if (TextUtils.isEmpty(mOgeAutomationModel.getName()) || mOgeAutomationModel.getAutomationID() == 0) {
                // The name is built from the condition text, a dash, and the first task's action
                // text. If there are more tasks, the "etc" string is appended.
                String name = mOgeAutomationModel.getConditionDesp() + "-" + mTaskModelList.get(0).getActionDesp();
                if (mTaskModelList.size() > 1) {
                    name = name + getString(R.string.etc);
                }
                // A name containing Chinese is cut to its first 9 characters, so 12 such
                // characters become 9. Any other name is cut only past 32 characters. A Chinese
                // name of 9 characters or fewer passes both checks unchanged.
                if (RegexUtils.isContainChinese(name) && name.length() > 9) {
                    name = name.substring(0, 9);
                } else if (name.length() > 32) {
                    name = name.substring(0, 32);
                }
                mOgeAutomationModel.setName(name);
            }
            customDialog.setMessage(mOgeAutomationModel.getName());
            customDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed text must pass StringUtils.islegal. If it fails, the dialog stays
                    // open with a length warning and nothing is sent.
                    if (!StringUtils.islegal(customDialog.getText())) {
                        Toast.makeText(activity, R.string.not_more_than_32, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    mOgeAutomationModel.setName(customDialog.getText().toString().trim());
                    customDialog.dismisss();
                    IResponseCallback callback = new DefaultResponseCallback() {
                        @Override
                        public void error(IRequest request, IResponse response) {
                            super.error(request, response);
                            // Error code 34 gets its own duplicate-automation message. Every other
                            // code is shown appended to the generic error text.
                            if (response.getErrorCode() == 34) {
                                ToastUtils.show(activity, getString(R.string.error_same_automation));
                            } else {
                                ToastUtils.show(activity, getString(R.string.op_error) + response.getErrorCode());
                            }
                        }

                        @Override
                        public void timeout(IRequest request) {
                            ToastUtils.showDebug(activity, R.string.op_timeout);
                            super.timeout(request);
                        }

                        @Override
                        public void success(IRequest request, IResponse response) {
                            // The result is unboxed to a boolean. The screen closes only on true,
                            // and a false result keeps the user here with an error toast.
                            boolean result = (boolean) response.getResult();
                            if (result) {
                                ToastUtils.show(activity, R.string.op_success);
                                finish();
                            } else {
                                ToastUtils.show(activity, R.string.op_error);
                            }
                        }
                    };
                    // A new automation is switched on before being added. An edit keeps whatever
                    // enable state the model already has.
                    if (mode == 1) {
                        mOgeAutomationModel.setEnable(true);
                        SeeTimeSmartSDK.addAutomation(mOgeAutomationModel, callback);
                    } else {
                        SeeTimeSmartSDK.updateAutomation(mOgeAutomationModel, callback);
                    }
                }
            });
        }


    }


    @OnClick({R.id.task_condition_top, R.id.rl_add_task, R.id.rl_add_condition})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the condition row rebuilds the current condition as a task model flagged as
            // a condition, so the chooser can open it in its current state. Its result comes back
            // on the same code as adding a condition.
            case R.id.task_condition_top:
                // update condition
                Intent intent = new Intent(this, TaskChooseActionActivity.class);
                OgeCommonDeviceModel device = OgeCommonDeviceModel.findByDid(mOgeAutomationModel
                        .getMainDeviceID());
                // The device is looked up through OgeCommonDeviceModel.findByDid here, while other
                // places use the SDK instance. If the lookup fails, the editor is not opened.
                if (device == null) {
                    Toast.makeText(activity, R.string.no_auth_task, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                OgeCommonTaskModel model = new OgeCommonTaskModel();
                model.setCondition(true);
                model.setDeviceID(mOgeAutomationModel.getMainDeviceID());
                model.setDeviceName(mOgeAutomationModel.getMainDeviceName());
                model.setActionType(mOgeAutomationModel.getConditionType());
                model.setActionContent(mOgeAutomationModel.getConditionContent());
                model.setActionDesp(mOgeAutomationModel.getConditionDesp());
                model.setActionStateJson(mOgeAutomationModel.getConditionStateJson());

                intent.putExtra("OgeCommonDeviceModel", device);
                intent.putExtra("OgeCommonTaskModel", model);
                intent.putExtra(TYPE, TYPE_CONDITION);
                intent.putExtra(BUSINESS_TYPE, BUSINESS_TYPE_AUTOMATION);
                startActivityForResult(intent, REQUEST_ADD_CONDITION);
                break;
            case R.id.rl_add_task:
                // Adding a task or a condition starts with device selection, and the TYPE extra
                // tells that screen which kind of item to produce.
                intent = new Intent(this, TaskChooseDeviceActivity.class);
                intent.putExtra(TYPE, TYPE_TASK);
                intent.putExtra(BUSINESS_TYPE, BUSINESS_TYPE_AUTOMATION);
                startActivityForResult(intent, REQUEST_ADD_TASK);

                break;
            case R.id.rl_add_condition:
                intent = new Intent(this, TaskChooseDeviceActivity.class);
                intent.putExtra(TYPE, TYPE_CONDITION);
                intent.putExtra(BUSINESS_TYPE, BUSINESS_TYPE_AUTOMATION);
                startActivityForResult(intent, REQUEST_ADD_CONDITION);

                break;
            default:
                break;
        }
    }

    // 设置生效时段
    @OnClick(R.id.rl_time_interval)
    public void onViewClicked() {
        // The whole model is passed so the period screen can show the current start, end and
        // period. Only those three values are read back from its result.
        Intent intent = new Intent(this, AutomationEffectiveTimePeriodActivity.class);
        intent.putExtra("OgeAutomationModel", mOgeAutomationModel);
        startActivityForResult(intent, REQUEST_CODE_EFFECT_TIME);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child results are ignored. On RESULT_OK, data is read without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_EFFECT_TIME) {
                // 生效时段返回
                OgeAutomationModel returned = (OgeAutomationModel) data.getSerializableExtra("OgeAutomationModel");
                mOgeAutomationModel.setStartTime(returned.getStartTime());
                mOgeAutomationModel.setEndTime(returned.getEndTime());
                mOgeAutomationModel.setPeriod(returned.getPeriod());
                updatePeriod();
            } else if (requestCode == REQUEST_ADD_CONDITION) {
                // 新增condition
                OgeCommonTaskModel model = (OgeCommonTaskModel) data.getSerializableExtra("OgeCommonTaskModel");
                // Adding or editing a condition overwrites all six condition fields, so the
                // automation keeps exactly one condition.
                mOgeAutomationModel.setMainDeviceID(model.getDeviceID());
                mOgeAutomationModel.setMainDeviceName(model.getDeviceName());
                mOgeAutomationModel.setConditionType(model.getActionType());
                mOgeAutomationModel.setConditionDesp(model.getActionDesp());
                mOgeAutomationModel.setConditionContent(model.getActionContent());
                mOgeAutomationModel.setConditionStateJson(model.getActionStateJson());
                updateConditionUI();
            } else if (requestCode == REQUEST_ADD_TASK) {
                // 新增task
                OgeAutomationTaskModel model = (OgeAutomationTaskModel) data.getSerializableExtra("OgeCommonTaskModel");
                // nextInt(500) returns 0 to 499, so the new task gets a negative ID from -1000 to
                // -501. For example, 137 becomes -863.
                model.setTaskID(new Random().nextInt(500) - 1000);
                mTaskModelList.add(model);
                notifyDataSetChangedCustom();
            } else if (requestCode == REQUEST_EDIT_TASK) {
                // 修改task
                OgeAutomationTaskModel model = (OgeAutomationTaskModel) data.getSerializableExtra("OgeCommonTaskModel");
                // The returned task is a deserialized instance, so its position is found through
                // equals. If nothing matches, indexOf gives -1 and List.set throws.
                mTaskModelList.set(mTaskModelList.indexOf(model), model);
                notifyDataSetChangedCustom();
            }
        }
    }

    /**
     * Keeps the list and its separator line hidden when there are no tasks, then tells the adapter
     * to rebind. Call it after every change to mTaskModelList.
     */
    public void notifyDataSetChangedCustom() {
        if (mTaskModelList.size() == 0) {
            mRv.setVisibility(View.GONE);
            mTvAddTaskLine.setVisibility(View.GONE);
        } else {
            mRv.setVisibility(View.VISIBLE);
            mTvAddTaskLine.setVisibility(View.VISIBLE);
        }
        mTaskModelCommonAdapter.notifyDataSetChanged();
    }

    private void updateConditionUI() {
        // A negative condition type means no condition is set, so the row and its separator are
        // hidden. The name and description texts are still written below.
        if (mOgeAutomationModel.getConditionType() < 0) {
            mRlCondition.setVisibility(View.GONE);
            mTvAddConditionLine.setVisibility(View.GONE);
        } else {
            mRlCondition.setVisibility(View.VISIBLE);
            mTvAddConditionLine.setVisibility(View.VISIBLE);
        }
        mTvName.setText(mOgeAutomationModel.getMainDeviceName());
        mTvDesp.setText(mOgeAutomationModel.getConditionDesp());
        OgeCommonDeviceModel device = SeeTimeSmartSDK.getInstance().findDeviceModel(mOgeAutomationModel.getMainDeviceID());
        if (device != null) {
            Glide.with(this)
                    .load(device.getDeviceIconUri())
                    .error(R.drawable.loading_fail_icon)
                    .into((ImageView) mRlCondition.findViewById(R.id.iv_condition));
        }
    }

    // 生效时间段  和 重复
    private void updatePeriod() {
        // All day is recognised only by an exact match with today's and tomorrow's zero seconds. A
        // model saved on an earlier day will not compare equal and falls through to the formatted
        // range.
        if (mOgeAutomationModel.getStartTime() == OgeAutomationModel.getTodayZeroSecond()
                && mOgeAutomationModel.getEndTime() == OgeAutomationModel.getTomorrowZeroSecond()) {
            mTvEffectiveTime.setText(R.string.all_day);
            mTvTime.setText(mOgeAutomationModel.getRepeatString(mTvTime));
        } else {
            String begin = OgeAutomationModel.getTimeFormatString(mOgeAutomationModel.getStartTime());
            String end = OgeAutomationModel.getTimeFormatString(mOgeAutomationModel.getEndTime());
            // The formatted times are compared as strings. If begin sorts after end, the range is
            // taken to cross midnight and gets the next-day label. With zero-padded 24-hour text,
            // for example, 22:00 against 06:00 shows begin, then the next-day label, then end.
            if (begin.compareTo(end) > 0) {
                mTvEffectiveTime.setText(String.format("%s%s-%s%s",
                        getString(R.string.effective_time_period),
                        begin,
                        getString(R.string.next_day),
                        end));
            } else {
                mTvEffectiveTime.setText(String.format("%s%s-%s",
                        getString(R.string.effective_time_period),
                        begin,
                        end));
            }
            mTvTime.setText(mOgeAutomationModel.getRepeatString(mTvTime));
        }
    }

}
