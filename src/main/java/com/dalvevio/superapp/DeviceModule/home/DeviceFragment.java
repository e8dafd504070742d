/*
 * Shows the user's devices sorted into groups in an expandable list, and routes taps, switch
 * toggles and long presses to control screens, server requests or a DeviceOperationManager. Group
 * data come from the local store when the view is created, then from the server on a timer that
 * runs while the fragment is resumed. Most paths end in notifyDataSetChangedJudge, which reassigns
 * devices to groups and hands either every group or only the selected one to the adapter.
 * handleUserGroupData appends a catch-all group with ID 0 at the end of mGroupModels, which takes
 * devices whose group ID matches no other group. Control replies feed a static per-device timeout
 * counter that drops a device's TCP connection after repeated timeouts.
 */
package com.dalvevio.superapp.DeviceModule.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.api.listener.OgeDeviceListChangeListener;
import com.dalvevio.api.listener.OgeServerConnectionStateChangedListener;
import com.dalvevio.common.L;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.model.OgeUserGroupModel;
import com.dalvevio.data.task.GetUserDeviceListTask;
import com.dalvevio.superapp.ControlModule.feeder.FishControlActivity;
import com.dalvevio.superapp.ControlModule.light.LightControlActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugControlActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugControlMultiActivity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugRepeaterControlActivity;
import com.dalvevio.superapp.DeviceConfigModule.STA.SelectVirtualTypeActivity;
import com.dalvevio.superapp.DeviceConfigModule.STA.WifiSSIDEnterActivity;
import com.dalvevio.superapp.DeviceModule.my.settings.VirtualExperienceActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.APHelper;
import com.dalvevio.superapp.utils.DrawableUtils;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.udp.TCPCenter;
import com.dalvevio.uilib.CustomBottomSheetDialog;
import com.dalvevio.uilib.CustomProgressDialog;
import com.dalvevio.uilib.CustomRenameDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DeviceFragment extends BaseFragment implements ExpandableListView.OnChildClickListener,
        OgeDeviceListChangeListener, OgeServerConnectionStateChangedListener {
    /**
     * Seconds between periodic refreshes; onResume multiplies it by 1000 for the timer period,
     * giving 6000 ms.
     */
    public static final int QUERY_INTERVAL = 6;
    private static final String TAG = "DeviceFragment";

    /**
     * 各设备控制请求的超时次数, 超过三次才主动断开连接
     **/
    private static SparseArray<Integer> mTimeoutTimes = new SparseArray<>();
    @Bind(R.id.list)
    ExpandableListView mExpandableListView;
    @Bind(R.id.tv_device_mode)
    TextView mTvDeviceMode;
    @Bind(R.id.iv_filter)
    ImageView mIvFilter;
    @Bind(R.id.btn_add_smart_device)
    Button mBtnAddSmartDevice;
    @Bind(R.id.btn_goto_virtual)
    TextView mBtnGotoVirtual;
    @Bind(R.id.ll_no_device)
    LinearLayout mLlNoDevice;
    @Bind(R.id.ll_has_device)
    LinearLayout mLLHasDevice;
    @Bind(R.id.tv_no_network)
    TextView mTvNoNetwork;
    /**
     * 设备类型容器
     **/
    private List<OgeCommonDeviceModel> mDevices = new ArrayList<>();
    /**
     * 群组类型容器
     **/
    private List<OgeUserGroupModel> mGroupModels = new ArrayList<>();
    /**
     * DeviceGroupListAdapter
     **/
    private DeviceGroupListAdapter mDeviceGroupListAdapter;
    /**
     * 主容器
     */
    View mMainContainer;
    /**
     * Kept across view recreation so onCreateView inflates only once and later rebinds the same
     * view tree.
     */
    private View rootView;
    /**
     * A new Timer is built in each onResume and cancelled and cleared in onPause, because a
     * cancelled java.util.Timer cannot be scheduled again.
     */
    private Timer mTimer;
    /**
     * Starts as an unsaved group with ID 0, which notifyDataSetChangedJudge resolves to the
     * catch-all group appended by handleUserGroupData.
     */
    private OgeUserGroupModel mCurrentGroupModel;
    /**
     * Used to post connection-state changes and handed to DeviceOperationManager.
     */
    private Handler handler = new Handler();
    /**
     * 中继配网提示框
     */
    private CustomProgressDialog mRepeatApDialog;
    /**
     * ID of the repeater device whose dialog is pending; 0 means none, and
     * notifyDataSetChangedJudge sets it back to 0 when the dialog is dismissed.
     */
    private int mRepeatDeviceId = 0;
    /**
     * 收到显示中继配网提示框事件的时间
     **/
    private long mReceiverTime = 0;
    /**
     * Time of the last accepted rebuild; notifyDataSetChangedJudge drops calls arriving less than
     * 500 ms after it.
     */
    private long lastUpdateListTime;
    /**
     * 是否正在滑动
     */
    private boolean isScrolling = false;
    /**
     * 主界面各点击按键处理
     */
    private DeviceOperationManager mDeviceOperationManager;

    /**
     * The arguments bundle is empty and nothing in this class reads the arguments.
     */
    public static DeviceFragment newInstance() {
        DeviceFragment fragment = new DeviceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event subscription spans the whole fragment lifetime, including periods when the
        // view is destroyed; onDestroy ends it.
        EventBus.getDefault().register(this);
        // Initial selection with group ID 0 and the all-devices name, so the first rebuild shows
        // every group.
        mCurrentGroupModel = new OgeUserGroupModel(0, SeeTimeSmartSDK.getInstance().getUid(), 0, getString(R.string.all_device));
        // These string keys must match the ones passed to unregisterListener in onDestroy.
        SeeTimeSmartSDK.getInstance().registerListener("OgeDeviceListChangeList", this);
        // 注册设备服务器连接回调
        SeeTimeSmartSDK.getInstance().registerListener("OgeServerConnectionStateChangedListener", this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the fragment returns from the back stack, the old view tree is reused, but
        // ButterKnife must bind again because onDestroyView unbinds it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device_list, container, false);
        }
        ButterKnife.bind(this, rootView);
        mBtnAddSmartDevice.setBackground(DrawableUtils.createSelector(getActivity()));
        mMainContainer = rootView.findViewById(R.id.device_container);
        AutoUtils.autoSize(rootView);
        // Snapshot used only for the empty-state check in notifyDataSetChangedJudge.
        mDevices = SeeTimeSmartSDK.getInstance().getDeviceModels();
        mDeviceOperationManager = new DeviceOperationManager(getActivity(), handler);
        // Must run before handleUserGroupData, which calls notifyDataSetChanged on the adapter
        // created here; with a null adapter that call would throw inside its try and the list
        // would stay unbuilt.
        initDeviceList();
        // 群组
        List<OgeUserGroupModel> groups = OgeUserGroupModel.findGroupByUserId(SeeTimeSmartSDK.getInstance().getUid());
        // Locally stored groups fill the list at once; the timer started in onResume later
        // replaces them with server data.
        handleUserGroupData(groups);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化列表
     */
    private void initDeviceList() {
        // setNestedScrollingEnabled exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mExpandableListView.setNestedScrollingEnabled(true);
        }
        // The adapter starts with mGroupModels itself; notifyDataSetChangedJudge later passes
        // either this list or a one-group list through setGroupModel.
        mDeviceGroupListAdapter = new DeviceGroupListAdapter(getActivity(), mGroupModels);
        mExpandableListView.setAdapter(mDeviceGroupListAdapter);
        mExpandableListView.setOnChildClickListener(this);
        mExpandableListView.setOnItemLongClickListener(onItemLongClickListener);
        mExpandableListView.setGroupIndicator(null);
        mDeviceGroupListAdapter.setOnItemSwitchClickListener(new DeviceGroupListAdapter.OnItemSwitchClickListener() {
            @Override
            public void onGroupSwitchClicked(OgeUserGroupModel groupModel) {
                // Empty groups are ignored, so clicking their switch sends no commands and leaves
                // the stored group state alone.
                if (groupModel.getDeviceModels().size() != 0) {
                    handlerGroupSwitchClicked(groupModel);
                }
            }

            @Override
            public void onChildSwitchClicked(OgeCommonDeviceModel deviceModel) {
                DeviceFragment.this.onSwitchClicked(deviceModel);
            }
        });
        mExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fling and touch scroll both count as scrolling and only idle clears the flag;
                // while it is set notifyDataSetChangedJudge skips rebuilds, so a change arriving
                // mid-scroll shows only after a later call.
                if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // On first creation mGroupModels is still empty, so this returns without work; on a
        // recreated view it redraws the existing groups.
        notifyDataSetChangedJudge();
    }

    /**
     * 处理分组开关点击事件, 将组内所有设备切换到与当前分组相反的状态
     */
    private void handlerGroupSwitchClicked(OgeUserGroupModel groupModel) {
        // Each device gets its own control request with the same target, so some may succeed while
        // others time out, and each reply updates only its own device.
        List<OgeCommonDeviceModel> models = groupModel.getDeviceModels();
        // The target is the inverse of the group's current state; a group reading on sends off to
        // all of its devices.
        boolean targetState = !groupModel.getSwitchState();
        for (int i = 0; i < models.size(); i++) {
            handlerDeviceControl(models.get(i), targetState);
        }
        // The group's stored state is set right away, before any reply, so the next click inverts
        // this new value whatever the devices reported.
        MyApplication.mGroupSwitchStateMap.put(groupModel.getSwithcStateKey(), targetState);
    }

    /**
     * 分组长按事件
     */
    private void onGroupItemLongClicked(final OgeUserGroupModel model) {
        // Positions follow the array order: 0 is cancel and does nothing, 1 deletes, 2 renames.
        CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(getActivity(), new int[]{
                R.string.cancel, R.string.del, R.string.change_name
        });
        dialog.setListener(new CustomBottomSheetDialog.ActionItemClickedListener() {
            @Override
            public void onActionItemClicked(int position) {
                switch (position) {
                    case 1:
                        deleteGroup(model);
                        break;
                    case 2:
                        changeGroupName(model);
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 修改群组名称
     */
    private void changeGroupName(final OgeUserGroupModel model) {
        final CustomRenameDialog customDialog = new CustomRenameDialog(getContext());
        customDialog.getEditText().setText(model.getGroupName());
        customDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the name is rejected nothing else runs and the rename dialog stays open.
                if (!DeviceOperationManager.isInvalidHostName(getContext(), customDialog.getEditText())) {
                    DeviceOperationManager.closeInputMethod(customDialog.getEditText());
                    final String name = customDialog.getEditText().getText().toString();
                    List<OgeCommonDeviceModel> selected = model.getDeviceModels();
                    // The new name travels on a copy, so the local model keeps its old name until
                    // a success reply confirms the change.
                    OgeUserGroupModel copy = model.copy();
                    copy.setGroupName(name);
                    copy.setDeviceModels(selected);
                    // Both the device models and the IDs are set from the group's current devices,
                    // so the request resends the existing membership along with the new name.
                    copy.setDeviceIds(selected);
                    IResponseCallback callback = new DefaultResponseCallback() {

                        @Override
                        public void error(IRequest request, IResponse response) {
                            // 34: 分组名称重复
                            if (response.getErrorCode() == 34) {
                                ToastUtils.show(getActivity(), getString(R.string.error_same_group));
                            } else {
                                ToastUtils.show(getActivity(), getString(R.string.op_error) + response.getErrorCode());
                            }
                        }

                        @Override
                        public void timeout(IRequest request) {
                            ToastUtils.show(getActivity(), R.string.op_timeout);
                        }

                        @Override
                        public void success(IRequest request, IResponse response) {
                            try {
                                // Success also starts a device list fetch, then renames the local
                                // model, persists it by its ID and redraws.
                                GetUserDeviceListTask.doTask();
                                model.setGroupName(name);
                                model.update(model.getId());
                                // 通知界面刷新
                                notifyDataSetChangedJudge();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    };
                    // The dialog closes as soon as the request is sent, not on reply; errors and
                    // timeouts appear only as toasts.
                    SeeTimeSmartSDK.updateUserGroup(copy, callback);
                    customDialog.dismisss();
                }
            }
        });
    }

    /**
     * 删除分组
     */
    private void deleteGroup(final OgeUserGroupModel model) {
        // Deletion is server-first: the in-memory list and the local store change only in success.
        SeeTimeSmartSDK.deleteUserGroup(model, new DefaultResponseCallback() {

            @Override
            public void error(IRequest request, IResponse response) {
                ToastUtils.show(getActivity().getApplicationContext(), getString(R.string.op_error) + response.getErrorCode());
            }

            @Override
            public void success(IRequest request, IResponse response) {
                try {
                    mGroupModels.remove(model);
                    model.delete();
                    // Refreshes the adapter directly rather than through
                    // notifyDataSetChangedJudge, so it is neither throttled nor skipped while
                    // scrolling; if the deleted group was selected, the next rebuild finds no
                    // matching ID and falls back to the catch-all group.
                    mDeviceGroupListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Records which repeater device sent the event and when, and prepares the dialog whose
     * dismissal is handled by notifyDataSetChangedJudge.
     */
    @Subscriber(tag = "TAG_SHOW_REPEAT_AP_CONFIG_DIALOG")
    public void showRepeatApDialog(Integer did) {
        mRepeatDeviceId = did.intValue();
        // The receive time gates dismissal: notifyDataSetChangedJudge looks at the device only
        // once more than 5000 ms have passed since this moment.
        mReceiverTime = System.currentTimeMillis();
        mRepeatApDialog = new CustomProgressDialog(getContext());
        mRepeatApDialog.setPositiveButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRepeatApDialog.dismisss();
            }
        });

    }

    /**
     * 长点击 device列表
     *
     * @param model -- 设备
     */
    public void onDeviceItemLongClicked(final OgeCommonDeviceModel model) {
        // Both callers pass adapter lookups unchecked, so a null model is dropped here.
        if (model == null)
            return;
        // A user with no ownership record, or with user type 1, gets the extra restore option; any
        // other type gets only delete and rename.
        OgeDeviceOfUser users = OgeDeviceOfUser.findByDeviceAndUid(model.getDeviceID(), SeeTimeSmartSDK.getInstance().getUid());
        if (users == null || users.getUserType() == 1) {
            CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(getActivity(), new int[]{
                    R.string.cancel, R.string.restore, R.string.del, R.string.change_name
            });
            dialog.setListener(new CustomBottomSheetDialog.ActionItemClickedListener() {
                @Override
                public void onActionItemClicked(int position) {
                    // With restore at position 1, delete and rename move to 2 and 3; position 0 is
                    // cancel and does nothing.
                    switch (position) {
                        case 1:
                            mDeviceOperationManager.restoreDevice(model);
                            break;
                        case 2:
                            mDeviceOperationManager.deleteModel(model);
                            break;
                        case 3:
                            mDeviceOperationManager.changeDeviceName(model);
                            break;
                    }
                }
            });
            dialog.show();
        } else {
            CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(getActivity(), new int[]{
                    R.string.cancel, R.string.del, R.string.change_name
            });
            dialog.setListener(new CustomBottomSheetDialog.ActionItemClickedListener() {
                @Override
                public void onActionItemClicked(int position) {
                    // Without restore, delete and rename sit at positions 1 and 2.
                    switch (position) {
                        case 1:
                            mDeviceOperationManager.deleteModel(model);
                            break;
                        case 2:
                            mDeviceOperationManager.changeDeviceName(model);
                            break;
                    }
                }
            });
            dialog.show();
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Returning false when no model exists lets the list view handle the click itself.
        OgeCommonDeviceModel deviceModel = mDeviceGroupListAdapter.getChild(groupPosition, childPosition);
        if (deviceModel == null) {
            return false;
        }
        handlerItemClick(deviceModel);
        return true;
    }

    private void handlerItemClick(OgeCommonDeviceModel deviceModel) {
        // An offline device still opens its control screen; the toast only warns.
        if (deviceModel.getOnLineState() == OgeCommonDeviceModel.OFF_LINE) {
            Toast.makeText(getActivity(), "" + deviceModel.getDeviceName() + " " + getString(R.string.offline), Toast.LENGTH_SHORT).show();
        }

        // Only feeder, light and switch models open a screen; any other model type does nothing
        // beyond the offline toast.
        if (deviceModel instanceof OgeFeedFishModel) {
            Intent intent = new Intent(getActivity(), FishControlActivity.class);
            intent.putExtra("OgeCommonDeviceModel", deviceModel);
            startActivity(intent);
        } else if (deviceModel instanceof OgeLightModel) {
            Intent intent = new Intent(getActivity(), LightControlActivity.class);
            intent.putExtra("OgeCommonDeviceModel", deviceModel);
            startActivity(intent);
        } else if (deviceModel instanceof OgeSwitchModel) {
            Intent intent;
            // A multi-switch attribute of 0 or 1 means a single outlet, which opens the repeater
            // screen when the repeater attribute is 1 and the plain plug screen otherwise; any
            // other value opens the multi-switch screen, so attribute 2 with repeater 1 still goes
            // there.
            if (((OgeSwitchModel) deviceModel).getMutilSwitchAttr() == 0 || ((OgeSwitchModel) deviceModel).getMutilSwitchAttr() == 1) {
                if (((OgeSwitchModel) deviceModel).getRepeartAttr() == 1) {
                    intent = new Intent(getActivity(), PlugRepeaterControlActivity.class);
                } else {
                    intent = new Intent(getActivity(), PlugControlActivity.class);
                }
            } else {
                intent = new Intent(getActivity(), PlugControlMultiActivity.class);
            }
            intent.putExtra("OgeCommonDeviceModel", deviceModel);
            startActivity(intent);
        }
    }

    public void onSwitchClicked(OgeCommonDeviceModel model) {
        // The vibration runs before sending, so it acknowledges the tap, not the outcome.
        virbrator();
        // The target is the inverse of the model's current state; the model itself changes only on
        // a success reply.
        handlerDeviceControl(model, !model.isSwitchState());
    }

    /**
     * 设备控制
     *
     * @param targetState 最终要变成的状态
     */
    private void handlerDeviceControl(final OgeCommonDeviceModel model, final boolean targetState) {
        // Switches and lights are sent as copies carrying the target state, so the shown model
        // stays unchanged until success; other model types send nothing.
        if (model instanceof OgeSwitchModel) {
            OgeSwitchModel copy = ((OgeSwitchModel) model).copy();
            copy.setSwitchState(targetState);
            SeeTimeSmartSDK.setSwitch(copy, new DefaultResponseCallback() {

                @Override
                public void success(IRequest request, IResponse response) {
                    try {
                        // The state applied comes from the request tag, 1 meaning on and any other
                        // value off, rather than from targetState.
                        int turnOn = (int) request.getTag();
                        model.setSwitchState(turnOn == 1 ? true : false);
                        notifyDataSetChangedJudge();
                        L.i(TAG, "收到0x0201控制回调 流水号" + (int) request.getSerial());
                        // A success resets this device's timeout count, so only consecutive
                        // timeouts lead to disconnection.
                        mTimeoutTimes.put(model.getDeviceID(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void error(IRequest request, IResponse response) {
                    super.error(request, response);
                }

                @Override
                public void timeout(IRequest request) {
                    super.timeout(request);
                    L.i(TAG, "收到0x0201控制超时回调 流水号" + (int) request.getSerial());
                    try {
                        ToastUtils.show(getActivity(), getString(R.string.control_timeout));
                        handlerTimeout(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if (model instanceof OgeLightModel) {
            OgeLightModel copy = ((OgeLightModel) model).copy();
            copy.setSwitchState(targetState);
            SeeTimeSmartSDK.setLight(copy, 0, new DefaultResponseCallback() {

                @Override
                public void success(IRequest request, IResponse response) {
                    try {
                        // Unlike the switch branch, the light state comes from the captured
                        // targetState.
                        model.setSwitchState(targetState);
                        notifyDataSetChangedJudge();
                        mTimeoutTimes.put(model.getDeviceID(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void timeout(IRequest request) {
                    super.timeout(request);
                    try {
                        ToastUtils.show(getActivity(), getString(R.string.control_timeout));
                        handlerTimeout(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Counts consecutive control timeouts per device in the static mTimeoutTimes, which outlives
     * this fragment and is shared by all instances. From no entry, the first timeout stores 0, the
     * next four raise it to 1, 2, 3 and 4, and the sixth, seeing 4 > 3, drops the device's TCP
     * connection and resets it to 0.
     */
    private void handlerTimeout(OgeCommonDeviceModel model) {
        if (mTimeoutTimes.get(model.getDeviceID()) == null) {
            mTimeoutTimes.put(model.getDeviceID(), 0);
        } else {
            if (mTimeoutTimes.get(model.getDeviceID()) > 3) {
                TCPCenter.getInstance().removeConnection(model.getDeviceID());
                mTimeoutTimes.put(model.getDeviceID(), 0);
            } else {
                mTimeoutTimes.put(model.getDeviceID(), mTimeoutTimes.get(model.getDeviceID()) + 1);
            }
        }
    }

    private void virbrator() {
        try {
            // The pattern waits 50 ms then vibrates 100 ms, and -1 means no repeat; any failure,
            // such as a null activity after detaching, is caught and ignored.
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(new long[]{
                    50, 100
            }, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录类型为1时延长首次刷新的延迟至1.5s
        int timeDelay = 500;
        try {
            if (SeeTimeSmartSDK.getInstance().getLoginType() == 1) {
                timeDelay = 1500;
            }
            // 启动定时刷新
            mTimer = new Timer();
            // java.util.Timer runs initGetData on its own background thread, first after the delay
            // and then every 6000 ms.
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    initGetData();
                }
            }, timeDelay, QUERY_INTERVAL * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The banner reflects login state at resume time;
            // didReceiverServerConnectionStateChanged keeps it current afterwards.
            if (SeeTimeSmartSDK.getInstance().isLogin()) {
                mTvNoNetwork.setVisibility(View.GONE);
            } else {
                mTvNoNetwork.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTimer != null) {
            // Cancelling stops the periodic refresh while the fragment is paused; onResume builds
            // a fresh Timer.
            mTimer.cancel();
            mTimer = null;
        }
        // All device TCP connections are dropped on pause.
        TCPCenter.getInstance().removeAllConnections();
        System.currentTimeMillis();
    }

    private void initGetData() {
        // Nothing is fetched while logged out, but the timer keeps firing and checks again each
        // interval.
        if (SeeTimeSmartSDK.getInstance().isLogin()) {
            GetUserDeviceListTask.doTask();
            getGroupList();
        }
    }

    /**
     * 获取列表
     */
    private void getGroupList() {
        SeeTimeSmartSDK.getGroupListByUserId(SeeTimeSmartSDK.getInstance().getUid(), new DefaultResponseCallback() {

            @Override
            public void before(IRequest request) {
                super.before(request);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
            }

            @Override
            public void timeout(IRequest request) {
                // isDetached keeps the default timeout handling from running once the fragment has
                // left its activity.
                if (!isDetached()) {
                    try {
                        super.timeout(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                if (!isDetached()) {
                    try {
                        // The server result replaces this user's stored groups: old rows are
                        // deleted, new ones saved, then the in-memory list is rebuilt from them.
                        List<OgeUserGroupModel> models = (List<OgeUserGroupModel>) response.getResult();
                        // 删除旧的群组数据
                        OgeUserGroupModel.deleteGroupsByUserId(SeeTimeSmartSDK.getInstance().getUid());
                        OgeUserGroupModel.saveAll(models);
                        handleUserGroupData(models);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void after(IRequest request) {
                super.after(request);
            }
        });

    }

    /**
     * 根据后台的数据 配置设备和分组的对应关系
     */
    private void handleUserGroupData(List<OgeUserGroupModel> models) {
        try {
            // The list is cleared and refilled in place, so an adapter still holding this same
            // list object sees the new groups.
            this.mGroupModels.clear();
            this.mGroupModels.addAll(models);
            // The catch-all group is added last; both this method and notifyDataSetChangedJudge
            // treat the final element as the fallback group.
            mGroupModels.add(new OgeUserGroupModel(0, SeeTimeSmartSDK.getInstance().getUid(), 0, getString(R.string.all_device)));
            List<OgeCommonDeviceModel> deviceModels = SeeTimeSmartSDK.getInstance().getDeviceModels();
            // Each device joins every group whose ID equals its group ID, or the catch-all if none
            // match. With devices in groups 5, 0 and 9 and only group 5 present, group 5 gets one
            // device and the catch-all two: the 0 by ID match, the 9 by fallback.
            for (int i = 0; i < deviceModels.size(); i++) {
                boolean findgroup = false;
                for (int j = 0; j < mGroupModels.size(); j++) {
                    if (mGroupModels.get(j).getGroupId() == deviceModels.get(i).getGroupID()) {
                        mGroupModels.get(j).getDeviceModels().add(deviceModels.get(i));
                        findgroup = true;
                    }
                }
                if (!findgroup) {
                    mGroupModels.get(mGroupModels.size() - 1).getDeviceModels().add(deviceModels.get(i));
                }
            }
            // The following notifyDataSetChangedJudge rebuilds the same mapping again unless it is
            // throttled or the list is scrolling, in which case the mapping built here stays.
            mDeviceGroupListAdapter.notifyDataSetChanged();
            notifyDataSetChangedJudge();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前分组是否已不在分组列表中
     */
    private boolean isCurrentGroupModelNotExist() {
        // With no selection or no list, true makes the caller fall back to the last group.
        if (mCurrentGroupModel == null || mGroupModels == null) {
            return true;// 设备会全部显示
        }
        boolean result = true;
        for (int i = 0; i < mGroupModels.size(); i++) {
            // Groups are matched by group ID only, since the list holds fresh objects after each
            // server refresh; the selection then takes the fresh object, whose devices and name
            // are the ones rebuilt.
            if (mCurrentGroupModel.getGroupId() == mGroupModels.get(i).getGroupId()) {
                mCurrentGroupModel = mGroupModels.get(i);
                result = false;
                break;
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscriptions outlive the view and end only here, with the same keys used in
        // onCreate.
        SeeTimeSmartSDK.getInstance().unregisterListener("OgeDeviceListChangeList");
        SeeTimeSmartSDK.getInstance().unregisterListener("OgeServerConnectionStateChangedListener");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, which is why later callbacks check
        // mTvNoNetwork and the layout containers before use.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv_filter)
    public void onMIvFilterClicked() {
        // The popup lists the full mGroupModels, the catch-all included.
        TopGroupPopWindow groupPopWindow = new TopGroupPopWindow(getContext(), mGroupModels, TopGroupPopWindow.TYPE_FILTER);
        groupPopWindow.setOnItemClieckedListener(new TopGroupPopWindow.OnItemClieckedListener() {
            @Override
            public void onItemClicked(OgeUserGroupModel model) {
                L.e(TAG, "onGroupItemCliecked=" + model.toString());
                // Only the selection changes here; the rebuild swaps it for the current group with
                // the same ID, and if the rebuild is throttled or skipped, the title and list keep
                // the old group until a later one runs.
                mCurrentGroupModel = model;
                notifyDataSetChangedJudge();
            }
        });
        groupPopWindow.showAtLocation(mMainContainer, Gravity.TOP, 0, 0);
    }

    @OnClick(R.id.btn_add_smart_device)
    public void onMBtnAddSmartDeviceClicked() {
        Intent intent = new Intent(getActivity(), SelectVirtualTypeActivity.class);
         // In AP state the Wi-Fi entry screen opens with config type 2 instead of the virtual type
         // picker.
         if (APHelper.isApState()) {
         intent = new Intent(getActivity(), WifiSSIDEnterActivity.class);
         intent.putExtra("configType", 2);
         }
        startActivity(intent);
    }

    @OnClick(R.id.btn_goto_virtual)
    public void onMBtnGotoVirtualClicked() {
        Intent intent = new Intent(getActivity(), VirtualExperienceActivity.class);
        startActivity(intent);
    }

    /**
     * 长点击事件
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                       long id) {
            // The flat list position becomes a packed group/child position; a child index of -1
            // marks a group row.
            long packedPosition = mExpandableListView.getExpandableListPosition(position);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            int chirldPostion = ExpandableListView.getPackedPositionChild(packedPosition);
            if (chirldPostion != -1) { // 长按 child
                OgeCommonDeviceModel model = mDeviceGroupListAdapter.getChild(groupPosition, chirldPostion);
                onDeviceItemLongClicked(model);
            } else { // 长按 Group
                OgeUserGroupModel model = mDeviceGroupListAdapter.getGroup(groupPosition);
                // The catch-all group (ID 0) and missing groups get no menu, and false leaves the
                // long press unhandled.
                if (model == null || model.getGroupId() == 0) {
                    return false;
                }
                onGroupItemLongClicked(model);
            }
            return true;
        }
    };

    @OnClick(R.id.tv_device_mode)
    public void onViewClicked() {
        TopPopWindow popWindow = new TopPopWindow(getActivity());
        popWindow.showAtLocation(mMainContainer, Gravity.TOP, 0, 0);
    }

    /**
     * Rebuilds group membership and the adapter input. It does nothing while the user scrolls,
     * while mGroupModels is empty, or within 500 ms of the last rebuild; such calls are dropped,
     * not queued, so a call 300 ms after a rebuild changes nothing.
     */
    protected synchronized void notifyDataSetChangedJudge() {
        try {
            // 如果当前用户 在滑动设备列表 则放弃对设备列表的刷新
            if (!isScrolling && !mGroupModels.isEmpty() && System.currentTimeMillis() - lastUpdateListTime >= 500) {
                // The timestamp is taken before the work, so a rebuild that throws still counts
                // toward the 500 ms window.
                lastUpdateListTime = System.currentTimeMillis();
                // 中继设备上线后关闭提示框, 离线状态为2
                if ((System.currentTimeMillis() - mReceiverTime) > 5000 && mRepeatDeviceId != 0 && mRepeatApDialog != null
                        && mRepeatApDialog.isShowing()) {
                    try {
                        // Reached only more than 5 s after the event with a dialog still showing;
                        // the dialog and the device ID are cleared once the device is found and
                        // not offline.
                        OgeCommonDeviceModel model = SeeTimeSmartSDK.getInstance().findDeviceModel(mRepeatDeviceId);
                        if (model != null && model.getOnLineState() != OgeCommonDeviceModel.OFF_LINE && mRepeatApDialog != null) {
                            mRepeatApDialog.dismisss();
                            mRepeatApDialog = null;
                            mRepeatDeviceId = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Besides testing, the check swaps mCurrentGroupModel for the object in the list
                // with the same ID; if none exists, the catch-all at the end is selected.
                if (isCurrentGroupModelNotExist() && !mGroupModels.isEmpty()) {
                    // 当前分组不存在 则显示全部设备
                    mCurrentGroupModel = mGroupModels.get(mGroupModels.size() - 1);
                }
                // 设备分类
                List<OgeCommonDeviceModel> deviceModels = SeeTimeSmartSDK.getInstance().getDeviceModels();
                // Each group's device list is emptied before reassignment, so repeated rebuilds do
                // not duplicate devices.
                for (int i = 0; i < mGroupModels.size(); i++) {
                    mGroupModels.get(i).getDeviceModels().clear();
                }
                for (int i = 0; i < deviceModels.size(); i++) {
                    boolean findgroup = false;
                    for (int j = 0; j < mGroupModels.size(); j++) {
                        if (mGroupModels.get(j).getGroupId() == deviceModels.get(i).getGroupID()) {
                            mGroupModels.get(j).getDeviceModels().add(deviceModels.get(i));
                            findgroup = true;
                        }
                    }
                    if (!findgroup) {
                        mGroupModels.get(mGroupModels.size() - 1).getDeviceModels().add(deviceModels.get(i));
                    }
                }
                // The group name is set first, then replaced with the all-devices string when the
                // ID is 0.
                mTvDeviceMode.setText(mCurrentGroupModel.getGroupName());
                // ID 0 gives the adapter every group; any other ID gives a one-element list
                // holding just the selection.
                if (mCurrentGroupModel.getGroupId() == 0) {
                    mTvDeviceMode.setText(R.string.all_device);
                    mDeviceGroupListAdapter.setGroupModel(mGroupModels);
                } else {
                    List<OgeUserGroupModel> currentGroup = new ArrayList<>();
                    currentGroup.add(mCurrentGroupModel);
                    mDeviceGroupListAdapter.setGroupModel(currentGroup);
                }
                // The no-device panel shows only when mDevices is empty and all devices are
                // selected; a selected group with no devices still shows the list layout.
                if (mDevices.size() == 0 && mCurrentGroupModel.getGroupId() == 0) {
                    // These null checks cover calls that arrive after onDestroyView has unbound
                    // the views.
                    if (mLlNoDevice != null) {
                        mLlNoDevice.setVisibility(View.VISIBLE);
                    }
                    if (mLLHasDevice != null) {
                        mLLHasDevice.setVisibility(View.GONE);
                    }
                } else {
                    if (mLlNoDevice != null) {
                        mLlNoDevice.setVisibility(View.GONE);
                    }
                    if (mLLHasDevice != null) {
                        mLLHasDevice.setVisibility(View.VISIBLE);
                    }
                }
                mDeviceGroupListAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didReceiveDeviceListChange() {
        try {
            // Moved onto the UI thread because the rebuild touches views; once detached,
            // getActivity returns null and the resulting exception is caught.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChangedJudge();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didReceiverServerConnectionStateChanged(final boolean connected) {
        try {
            // Posted through handler; the null check covers a change that arrives after the views
            // are unbound.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvNoNetwork != null) {
                        if (connected) {
                            mTvNoNetwork.setVisibility(View.GONE);
                        } else {
                            mTvNoNetwork.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
