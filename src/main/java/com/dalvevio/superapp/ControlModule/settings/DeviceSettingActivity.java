/*
 * Builds and runs the settings screen for the single device held in mCommonDevice. onCreate fills
 * mItems with SettingItem rows chosen by the device's main type, subtype and attributes. initViews
 * then hands that same list to a multi-type RecyclerView adapter, whose four delegates draw rows
 * and handle clicks by each row's type field, and reads device parameters so the toggles match the
 * device. Rows are found again by tag through getItemByTag. Parameter read and write callbacks,
 * the group list fetched on every onResume, the room picker result and name-change events all edit
 * rows in place and then call notifyDataSetChanged. Clicks either open another activity with the
 * device as the "OgeCommonDeviceModel" extra or act through DeviceOperationManager or
 * SeeTimeSmartSDK.
 */
package com.dalvevio.superapp.ControlModule.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.model.OgeUserGroupModel;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishDrySettingActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishFeedTimesSettingActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishGearSettingActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishGrowRecordActivity;
import com.dalvevio.superapp.ControlModule.feeder.FishTimingListActivity;
import com.dalvevio.superapp.ControlModule.light.LightVoiceControlActivity;
import com.dalvevio.superapp.ControlModule.light.clock.ClockSettingActivity;
import com.dalvevio.superapp.ControlModule.light.clock.ClockTimezoneSettingActivity;
import com.dalvevio.superapp.ControlModule.light.scene.SceneListActvity;
import com.dalvevio.superapp.ControlModule.switchSingle.PlugProtectedActivity;
import com.dalvevio.superapp.DeviceModule.home.DeviceOperationManager;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class DeviceSettingActivity extends BaseControlActivity {

    private static final String TAG = "DeviceSettingActivity";
    /**
     * Tags that tie rows to their handlers: getItemByTag finds rows by these values, and the
     * delegates compare item.tag against them to choose what a click does.
     */
    public static final String CHANGE_NAME = "CHANGE_NAME";
    public static final String CHANGE_ROOM = "CHANGE_ROOM";
    public static final String SHARE_MODE = "SHARE_MODE";
    public static final String JB_ON = "JB_ON";
    public static final String JB_OFF = "JB_OFF";
    public static final String CHANGE_TIME_ZONE = "CHANGE_TIME_ZONE";

    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rv)
    RecyclerView mRv;
    /**
     * Performs the rename, factory restore and delete actions on the device; built in onCreate
     * once a device is known to exist.
     */
    DeviceOperationManager mDeviceOperationManager;
    /**
     * Wraps mItems itself rather than a copy, so in-place edits to rows appear after
     * notifyDataSetChanged.
     */
    MultiItemTypeAdapter<SettingItem> mCommonAdapter;
    /**
     * Rows in display order; filled once by initData before initViews binds the adapter to it.
     */
    List<SettingItem> mItems = new ArrayList<>();
    /**
     * Request code for DeviceRoomListActivity; onActivityResult only acts on results carrying it.
     */
    public static final int REQUEST_CODE = 1999;
    /**
     * Tag of the work-type row, which DelegateType1 refuses to open unless the device is
     * LOCAL_LINE.
     */
    public static final String CHANGE_WORK_STATE = "CHANGE_WORK_STATE";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_s_device_setting);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // With no device there is nothing to configure, so the screen reports deletion and closes
        // before any row or view setup that would dereference it.
        if (mCommonDevice == null) {
            didReceiverDeviceDeleted(mCommonDevice);
            finish();
            return;
        }
        setNavBarBackListener(mNavBar);
        mDeviceOperationManager = new DeviceOperationManager(this, handler);
        // initData must run before initViews: the adapter is created over mItems, and the
        // parameter callbacks look up rows such as SHARE_MODE by tag.
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the group list on every resume, including the return from
        // DeviceRoomListActivity; Android delivers onActivityResult before onResume, so the room
        // row is recomputed from the groupID just stored there.
        getDataFromServer();
    }

    /**
     * Decides which rows appear and in what order: type-specific rows first, then name, room,
     * factory restore, device information, an optional work-type row, user list, an optional
     * timezone row, share mode and delete. For example a main type 1 switch with meterAttr 0 and
     * repeartAttr 0 yields ten rows: overload protection, name, room, restore, information, work
     * type, user list, timezone, share mode, delete.
     */
    private void initData() {

        L.e(TAG, "mCommonDevice:" + mCommonDevice.getGroupID());
        // Main types 1 and 3 are cast to OgeSwitchModel, and the overload protection row is left
        // out when meterAttr is 1.
        if (mCommonDevice.getDeviceMainType() == 1 || mCommonDevice.getDeviceMainType() == 3) {
            if (((OgeSwitchModel) mCommonDevice).getMeterAttr() != 1) {
                SettingItem protection = createNormalItem(R.drawable.bh, R.string.Plug_overload_protection, "");
                protection.linkClass = PlugProtectedActivity.class;
                mItems.add(protection);
            }

        } else if (mCommonDevice.getDeviceMainType() == 2) {
            SettingItem drySetting = createNormalItem(R.drawable.fish_jiare, R.string.dry_setting_title, "");
            drySetting.linkClass = FishDrySettingActivity.class;
            mItems.add(drySetting);
            SettingItem gearSetting = createNormalItem(R.drawable.fish_dangwei, R.string.setting_gear, "");
            gearSetting.linkClass = FishGearSettingActivity.class;
            mItems.add(gearSetting);
            SettingItem feedTimesSetting = createNormalItem(R.drawable.fish_feed_times, R.string.max_feed_times, "");
            feedTimesSetting.linkClass = FishFeedTimesSettingActivity.class;
            mItems.add(feedTimesSetting);
            SettingItem fishTimingItem = createNormalItem(R.drawable.fish_dingshi, R.string.setting_feed, "");
            fishTimingItem.linkClass = FishTimingListActivity.class;
            mItems.add(fishTimingItem);
            SettingItem fishGrowRecord = createNormalItem(R.drawable.fish_jilu, R.string.setting_record, "");
            fishGrowRecord.linkClass = FishGrowRecordActivity.class;
            mItems.add(fishGrowRecord);
        } else if (mCommonDevice.getDeviceMainType() == 8) {
            OgeLightModel light = (OgeLightModel) mCommonDevice;
            if (mCommonDevice.getDeviceSubType() != 3) {
                SettingItem quickSwitch = createNormalItem(R.drawable.icon_quick_switch, R.string.suixin_control, "");
                quickSwitch.linkClass = SceneListActvity.class;
                quickSwitch.needDesp = true;
                quickSwitch.despContent = getString(R.string.desp_quick);
                mItems.add(quickSwitch);
            }
            // The JB_ON and JB_OFF toggles exist only when neither isT2C_CW nor isDKLightDtrips
            // holds, which is why initViews null-checks them; their checked state starts from the
            // cached model and is corrected when the parameter read returns.
            if (!light.isT2C_CW() && !light.isDKLightDtrips()) {
                SettingItem jbOnSetting = createToggleButtomItem(R.drawable.icon_on_jb, R.string.light_on_effect, JB_ON);
                jbOnSetting.isChecked = ((OgeLightModel) mCommonDevice).isOnGC();
                mItems.add(jbOnSetting);
                SettingItem jbOffSetting = createToggleButtomItem(R.drawable.icon_off_jb, R.string.light_off_effect, JB_OFF);
                jbOffSetting.isChecked = ((OgeLightModel) mCommonDevice).isOffGC();
                mItems.add(jbOffSetting);
            }
            if (mCommonDevice.getDeviceSubType() == 3) {
                SettingItem clockSetting = createNormalItem(R.drawable.icon_alarm, R.string.clock_setting, "");
                clockSetting.linkClass = ClockSettingActivity.class;
                mItems.add(clockSetting);
            }
            if (mCommonDevice.getDeviceSubType() == 160) {
                SettingItem voiceControl = createNormalItem(R.drawable.icon_voice_control, R.string.voice_control, "");
                voiceControl.linkClass = LightVoiceControlActivity.class;
                mItems.add(voiceControl);
            }
        }
        SettingItem deviceName = createRenameItem(R.drawable.mc, R.string.DeviceName, mCommonDevice.getDeviceName(), CHANGE_NAME);
        // Shows default_room until getDataFromServer finds the name of the device's group.
        SettingItem deviceRoom = createRenameItem(R.drawable.icon_group, R.string.device_group, getString(R.string.default_room), DeviceSettingActivity.CHANGE_ROOM);
        // The only type 1 row built with needDialog set, so DelegateType1 turns a click on it into
        // a factory restore rather than a navigation.
        SettingItem factorySetting = createNormalDialogItem(R.drawable.hf, R.string.Restore_Factory, "");
        SettingItem deviceInfoSetting = createNormalItem(R.drawable.xx, R.string.Device_information, "");
        deviceInfoSetting.linkClass = DeviceInformationActivity.class;
        mItems.add(deviceName);
        mItems.add(deviceRoom);
        mItems.add(factorySetting);
        mItems.add(deviceInfoSetting);

        // The work-type row is skipped only for an OgeSwitchModel whose repeartAttr is 1; every
        // other device, including non-switch models, gets it.
        if (!((mCommonDevice instanceof OgeSwitchModel) && ((OgeSwitchModel) mCommonDevice).getRepeartAttr() == 1)) {
            SettingItem workTypeSetting = createNormalItem(R.drawable.icon_work_type, R.string.work_type_switch_setting, CHANGE_WORK_STATE);
            workTypeSetting.linkClass = DeviceWorktypeSettingActivity.class;
            mItems.add(workTypeSetting);
        }
        SettingItem deviceUserList = createNormalItem(R.drawable.icon_persion, R.string.user_list, "");
        deviceUserList.linkClass = DeviceUserListActivity.class;
        SettingItem shareModelSetting = createToggleButtomDespItem(R.drawable.share_mode, R.string.share_mode, SHARE_MODE);
        // Share mode reads as on only when safetyRank is 0; any other rank shows it off.
        shareModelSetting.isChecked = mCommonDevice.getSafetyRank() == 0;

        SettingItem deviceDelete = createDeleteItem(R.string.Delete_Device, "");

        mItems.add(deviceUserList);

        // Every device except main type 8 with subtype 3 gets the timezone row.
        if (!(mCommonDevice.getDeviceMainType() == 8 && mCommonDevice.getDeviceSubType() == 3)) {
            SettingItem timezoneSetting = createNormalItem(R.drawable.icon_shiqu, R.string.timezone_setting, CHANGE_TIME_ZONE);
            timezoneSetting.linkClass = ClockTimezoneSettingActivity.class;
            mItems.add(timezoneSetting);
        }
        mItems.add(shareModelSetting);
        mItems.add(deviceDelete);
    }

    /**
     * Linear search that returns the first row whose tag equals the argument, or null when none
     * does. Several rows carry an empty tag, so only the named tags identify a single row, and a
     * null argument throws because equals is called on it.
     */
    public SettingItem getItemByTag(String tag) {

        for (int i = 0; i < mItems.size(); i++) {
            if (tag.equals(mItems.get(i).tag)) {
                return mItems.get(i);
            }
        }

        return null;
    }


    private void initViews() {
        mCommonAdapter = new MultiItemTypeAdapter<SettingItem>(this, mItems);
        // Delegates match on item.type alone, and every factory sets a type from 1 to 4, so
        // exactly one delegate claims each row.
        mCommonAdapter.addItemViewDelegate(new DelegateType1());
        mCommonAdapter.addItemViewDelegate(new DelegateType2());
        mCommonAdapter.addItemViewDelegate(new DelegateType3());
        mCommonAdapter.addItemViewDelegate(new DelegateType4());

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mCommonAdapter);
        if (mCommonDevice.getDeviceMainType() == 8) {
            // Light devices read both GC flags plus key 0x901, whose first byte this class stores
            // as safetyRank; all other devices read only 0x901.
            Integer[] keys = {OgeLightModel.PARAM_ON_GC, OgeLightModel.PARAM_OFF_GC, 0x901};
            SeeTimeSmartSDK.readDeviceParams(mCommonDevice, Arrays.asList(keys), new DefaultResponseCallback() {
                @Override
                public void success(IRequest request, IResponse response) {
                    // Each value comes back as a byte array keyed by parameter. Only the first
                    // byte is used, and a GC flag counts as set only when that byte equals 1.
                    Map<Integer, byte[]> result = (Map<Integer, byte[]>) response.getResult();
                    Iterator<Map.Entry<Integer, byte[]>> entries = result.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry<Integer, byte[]> entry = entries.next();
                        L.i(TAG, "Key=" + Integer.toHexString(entry.getKey()) + " value=" + Arrays.toString(entry.getValue()));
                    }
                    ((OgeLightModel) mCommonDevice).setOnGC(result.get(OgeLightModel.PARAM_ON_GC)[0] == 1);
                    ((OgeLightModel) mCommonDevice).setOffGC(result.get(OgeLightModel.PARAM_OFF_GC)[0] == 1);
                    // The rank is saved with update so the stored model matches the device before
                    // the share-mode toggle is recalculated from it.
                    mCommonDevice.setSafetyRank(result.get(0x901)[0]);
                    mCommonDevice.update(mCommonDevice.getId());
                    // SHARE_MODE is added for every device in initData, so this lookup always
                    // finds a row; the GC rows may be absent and are null-checked.
                    getItemByTag(SHARE_MODE).isChecked = mCommonDevice.getSafetyRank() == 0;
                    if (getItemByTag(JB_ON) != null) {
                        getItemByTag(JB_ON).isChecked = ((OgeLightModel) mCommonDevice).isOnGC();
                    }
                    if (getItemByTag(JB_OFF) != null) {
                        getItemByTag(JB_OFF).isChecked = ((OgeLightModel) mCommonDevice).isOffGC();
                    }
                    mCommonAdapter.notifyDataSetChanged();
                }
            });
        } else {
            Integer[] keys = {0x901};
            SeeTimeSmartSDK.readDeviceParams(mCommonDevice, Arrays.asList(keys), new DefaultResponseCallback() {
                @Override
                public void success(IRequest request, IResponse response) {
                    // Any failure here, such as a missing 0x901 entry, is caught and printed, and
                    // the share row keeps the state initData gave it.
                    try {
                        Map<Integer, byte[]> result = (Map<Integer, byte[]>) response.getResult();
                        Iterator<Map.Entry<Integer, byte[]>> entries = result.entrySet().iterator();
                        while (entries.hasNext()) {
                            Map.Entry<Integer, byte[]> entry = entries.next();
                            L.i(TAG, "Key=" + Integer.toHexString(entry.getKey()) + " value=" + Arrays.toString(entry.getValue()));
                        }
                        mCommonDevice.setSafetyRank(result.get(0x901)[0]);
                        mCommonDevice.update(mCommonDevice.getId());
                        getItemByTag(SHARE_MODE).isChecked = mCommonDevice.getSafetyRank() == 0;
                        mCommonAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        }


    }

    /**
     * Draws plain type 1 rows with icon, title and optional description. On click it either
     * restores the device, blocks the work-type screen, or launches linkClass.
     */
    public class DelegateType1 implements ItemViewDelegate<SettingItem> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.list_item_device_setting_1;
        }

        @Override
        public boolean isForViewType(SettingItem item, int position) {
            return item.type == 1;
        }

        @Override
        public void convert(ViewHolder holder, final SettingItem item, int position) {
            holder.setImageResource(R.id.iv_icon, item.resId);
            holder.setText(R.id.tv_title, getString(item.titleResId));
            // The description view is hidden unless needDesp is set; among type 1 rows only the
            // quick-switch row sets both needDesp and despContent.
            holder.setVisible(R.id.tv_desp, item.needDesp);
            if (item.needDesp) {
                holder.setText(R.id.tv_desp, item.despContent);
            }

            holder.setOnClickListener(R.id.rl_item_container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // needDialog takes priority over linkClass. Restore is allowed when the
                    // current user's OgeDeviceOfUser record exists and its userType is not 2; a
                    // missing record or type 2 gets the admin_can_set toast.
                    if (item.needDialog) {
                        OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(mCommonDevice.getDeviceID(), SeeTimeSmartSDK.getInstance().getUid());
                        if (ogeDeviceOfUser != null && ogeDeviceOfUser.getUserType() != 2) {
                            mDeviceOperationManager.restoreDevice(mCommonDevice);
                        } else {
                            Toast.makeText(activity, R.string.admin_can_set, Toast.LENGTH_SHORT).show();
                        }

                    } else if (item.linkClass != null) {
                        // Only the work-type row has this guard: if the device's online state is
                        // anything other than LOCAL_LINE, the screen is not opened.
                        if (CHANGE_WORK_STATE.equals(item.tag) && mCommonDevice.getOnLineState() != OgeCommonDeviceModel.LOCAL_LINE) {
                            Toast.makeText(DeviceSettingActivity.this, R.string.only_local_can_change_workstate, Toast.LENGTH_SHORT).show();

                        } else {
                            // Every linked activity receives the device under the
                            // "OgeCommonDeviceModel" extra.
                            Intent intent = new Intent(activity, item.linkClass);
                            intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
                            startActivity(intent);
                        }

                    }
                }
            });

        }
    }

    /**
     * Draws type 2 rows, which show rightContent on the right. The name row starts the rename flow
     * of DeviceOperationManager; any other type 2 row, which in initData is only the room row,
     * opens DeviceRoomListActivity for a result.
     */
    public class DelegateType2 implements ItemViewDelegate<SettingItem> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.list_item_device_setting_2;
        }

        @Override
        public boolean isForViewType(SettingItem item, int position) {
            return item.type == 2;
        }

        @Override
        public void convert(ViewHolder holder, final SettingItem item, int position) {
            holder.setImageResource(R.id.iv_icon, item.resId);
            holder.setText(R.id.tv_title, getString(item.titleResId));
            holder.setText(R.id.tv_device_name, item.rightContent);
            if (CHANGE_NAME.equals(item.tag)) {
                holder.setOnClickListener(R.id.rl_item_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeviceOperationManager.changeDeviceName(mCommonDevice);
                    }
                });
            } else {
                holder.setOnClickListener(R.id.rl_item_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(activity, DeviceRoomListActivity.class);
                        intent.putExtra("OgeCommonDeviceModel", mCommonDevice);
                        // The chosen room comes back through onActivityResult under REQUEST_CODE.
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            }
        }
    }

    /**
     * Draws type 3 toggle rows and writes the flipped value to the device. A row's checked state
     * changes only inside the write's success callback, not at the moment of the click.
     */
    public class DelegateType3 implements ItemViewDelegate<SettingItem> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.list_item_device_setting_3;
        }

        @Override
        public boolean isForViewType(SettingItem item, int position) {
            return item.type == 3;
        }


        @Override
        public void convert(final ViewHolder holder, final SettingItem item, final int position) {
            holder.setImageResource(R.id.iv_icon, item.resId);
            holder.setText(R.id.tv_title, getString(item.titleResId));
            holder.setVisible(R.id.tv_desp, item.needDesp);
            // The on/off image follows isChecked, so redrawing after a callback is what visibly
            // flips the toggle.
            holder.setImageResource(R.id.iv_toggle, item.isChecked ? R.drawable.fish_on : R.drawable.fish_off);
            holder.setOnClickListener(R.id.rl_toggle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        vibrator();

                        if (SHARE_MODE.equals(item.tag)) {
                            // Same permission rule as factory restore: with no user record, or
                            // with userType 2, the admin_can_set toast is shown and nothing is
                            // written.
                            OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(mCommonDevice.getDeviceID(), SeeTimeSmartSDK.getInstance().getUid());
                            if (ogeDeviceOfUser == null || ogeDeviceOfUser.getUserType() == 2) {
                                Toast.makeText(activity, R.string.admin_can_set, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The new rank is the opposite of the current one: rank 1 gives 0, and
                            // any other rank gives 1. Turning share mode on (writing 0) goes
                            // through the confirmation dialog, while turning it off (writing 1) is
                            // written at once. For example, with rank 0 the row is checked, a
                            // click writes 1, and on success the row unchecks.
                            int effect = mCommonDevice.getSafetyRank() == 1 ? 0 : 1;

                            if (effect == 0) {
                                showDialog(item, effect);
                            } else {
                                L.e(TAG, "effect=" + effect + "mCommonDevice.getSafetyRank()=" + mCommonDevice.getSafetyRank());
                                // Copied into a final local so the anonymous callback can capture
                                // it.
                                final int finalEffect = effect;
                                IResponseCallback callback = new DefaultResponseCallback() {
                                    @Override
                                    public void success(IRequest request, IResponse response) {
                                        item.isChecked = finalEffect == 0;
                                        mCommonDevice.setSafetyRank(finalEffect);
                                        L.e(TAG, " o.isChecked=" + item.isChecked + "mCommonDevice.getSafetyRank()=" + mCommonDevice.getSafetyRank());
                                        mCommonAdapter.notifyDataSetChanged();
                                    }

                                };
                                // The rank is sent as a single byte under key 0x901, the same key
                                // initViews reads.
                                SeeTimeSmartSDK.writeSingleParams(mCommonDevice, 0x901,
                                        new byte[]{(byte) effect}, callback);
                            }
                        } else if (JB_ON.equals(item.tag)) {
                            // Flips the cached isOnGC flag: true writes 0 and false writes 1. On
                            // success the model is updated and saved by id, and the row is checked
                            // only when 1 was written.
                            int effect = ((OgeLightModel) mCommonDevice).isOnGC() ? 0 : 1;
                            IResponseCallback callback = new DefaultResponseCallback() {
                                @Override
                                public void success(IRequest request, IResponse response) {
                                    item.isChecked = effect == 1;
                                    L.e(TAG, "isChecked=" + item.isChecked + " item=" + String.valueOf(item));
                                    ((OgeLightModel) mCommonDevice).setOnGC(effect == 1);
                                    mCommonDevice.update(mCommonDevice.getId());
                                    mCommonAdapter.notifyDataSetChanged();
                                }

                            };
                            SeeTimeSmartSDK.writeSingleParams(mCommonDevice, OgeLightModel.PARAM_ON_GC,
                                    new byte[]{(byte) effect}, callback);
                        } else if (JB_OFF.equals(item.tag)) {
                            // Same flow as JB_ON, applied to the isOffGC flag and PARAM_OFF_GC.
                            int effect = ((OgeLightModel) mCommonDevice).isOffGC() ? 0 : 1;
                            IResponseCallback callback = new DefaultResponseCallback() {
                                @Override
                                public void success(IRequest request, IResponse response) {
                                    item.isChecked = effect == 1;
                                    L.e(TAG, "isChecked=" + item.isChecked + " item=" + String.valueOf(item));
                                    ((OgeLightModel) mCommonDevice).setOffGC(effect == 1);
                                    mCommonDevice.update(mCommonDevice.getId());
                                    mCommonAdapter.notifyDataSetChanged();
                                }

                            };
                            SeeTimeSmartSDK.writeSingleParams(mCommonDevice, OgeLightModel.PARAM_OFF_GC,
                                    new byte[]{(byte) effect}, callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Draws the type 4 delete row; it binds nothing from the item and passes clicks to
     * DeviceOperationManager.deleteModel.
     */
    public class DelegateType4 implements ItemViewDelegate<SettingItem> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.list_item_device_setting_4;
        }

        @Override
        public boolean isForViewType(SettingItem item, int position) {
            return item.type == 4;
        }


        @Override
        public void convert(ViewHolder holder, final SettingItem item, int position) {

            holder.setOnClickListener(R.id.rl_item_container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeviceOperationManager.deleteModel(mCommonDevice);
                }
            });
        }
    }

    /**
     * Confirms turning share mode on before writing effect to key 0x901. Cancel only closes the
     * dialog, so nothing is written and the row is unchanged.
     */
    public void showDialog(final SettingItem item, final int effect) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_sharing_mode);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard interact with views in this dialog
        // window.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView queding = (TextView) window.findViewById(R.id.tv_ok);
        TextView quxiao = (TextView) window.findViewById(R.id.tv_cancel);
        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog closes before the write is sent; the row changes later, and only if
                // the write succeeds.
                alertDialog.dismiss();

                IResponseCallback callback = new DefaultResponseCallback() {
                    @Override
                    public void success(IRequest request, IResponse response) {
                        // effect is 0 on this path, so success checks the row and sets the cached
                        // rank to 0.
                        item.isChecked = effect == 0;
                        mCommonDevice.setSafetyRank(effect);
                        L.e(TAG, " o.isChecked=" + item.isChecked + "mCommonDevice.getSafetyRank()=" + mCommonDevice.getSafetyRank());
                        mCommonAdapter.notifyDataSetChanged();
                    }

                };
                SeeTimeSmartSDK.writeSingleParams(mCommonDevice, 0x901,
                        new byte[]{(byte) effect}, callback);
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Factories for each row kind, where the second-to-last constructor argument is the view type
     * that picks the delegate: 1 plain, 2 right-text, 3 toggle, 4 delete. This one builds a type 2
     * row showing rightContent.
     */
    public static SettingItem createRenameItem(int resId, int titleResId, String rightContent, String tag) {
        return new SettingItem(resId, 0, 0, titleResId, rightContent, 0, true, false, 2, tag);
    }

    /**
     * Plain type 1 row with needDialog false, so a click opens linkClass if one is set.
     */
    public static SettingItem createNormalItem(int resId, int titleResId, String tag) {
        return new SettingItem(resId, 0, 0, titleResId, "", 0, false, false, 1, tag);
    }

    /**
     * Like createNormalItem but with needDialog set, which DelegateType1 turns into a factory
     * restore.
     */
    public static SettingItem createNormalDialogItem(int resId, int titleResId, String tag) {
        return new SettingItem(resId, 0, 0, titleResId, "", 0, true, false, 1, tag);
    }

    /**
     * Toggle row without a description view.
     */
    public static SettingItem createToggleButtomItem(int resId, int titleResId, String tag) {
        return new SettingItem(resId, 0, 0, titleResId, "", 0, false, false, 3, tag);
    }

    /**
     * Toggle row with needDesp set, so DelegateType3 makes its description view visible.
     */
    public static SettingItem createToggleButtomDespItem(int resId, int titleResId, String tag) {
        return new SettingItem(resId, R.drawable.fish_on, R.drawable.fish_off, titleResId, "", 0, true, true, 3, tag);
    }

    /**
     * Delete row with no icon or title; centerContent holds the string resource passed in.
     */
    public static SettingItem createDeleteItem(int centerContent, String tag) {
        return new SettingItem(0, 0, 0, 0, "", centerContent, true, false, 4, tag);
    }

    /**
     * Row model shared by initData and the delegates. type selects the delegate, tag identifies
     * the row for getItemByTag, and isChecked, rightContent and despContent are changed in place
     * by callbacks before the adapter is refreshed.
     */
    public static class SettingItem {
        boolean needToggleButton = false;
        boolean isChecked = false;
        @DrawableRes
        int resId;
        @DrawableRes
        int toggleOnResId;
        @DrawableRes
        int toggleOffResId;
        @StringRes
        int titleResId;
        String rightContent;
        @StringRes
        int centerContent;
        /**
         * Read only by DelegateType1, where it means restore instead of navigate.
         */
        boolean needDialog;
        boolean needDesp = false;
        /**
         * Activity that DelegateType1 opens when needDialog is false; when it is null, a click
         * does nothing.
         */
        Class linkClass;
        int type;
        String tag;
        /**
         * Not taken by the constructor; set directly after construction.
         */
        String despContent;

        public SettingItem(int resId, int toggleOnResId, int toggleOffResId, int titleResId, String rightContent, int centerContent, boolean needDialog, boolean needDesp, int type, String tag) {
            super();
            this.resId = resId;
            this.toggleOnResId = toggleOnResId;
            this.toggleOffResId = toggleOffResId;
            this.titleResId = titleResId;
            this.rightContent = rightContent;
            this.centerContent = centerContent;
            this.needDialog = needDialog;
            this.needDesp = needDesp;
            this.type = type;
            this.tag = tag;
        }

    }

    @Override
    public void didReceiverDeviceNameChanged(String name) {
        super.didReceiverDeviceNameChanged(name);
        getItemByTag(CHANGE_NAME).rightContent = name;
        mCommonAdapter.notifyDataSetChanged();
    }


    /**
     * Fetches the user's groups and sets the room row to the name of the first group whose id
     * equals the device's groupID, falling back to default_room when none matches. The other
     * callback hooks are overridden empty, so errors and timeouts leave the row's text as it was,
     * and an exception while reading the list is only printed.
     */
    private void getDataFromServer() {
        IResponseCallback callback = new DefaultResponseCallback() {

            @Override
            public void before(IRequest request) {
            }

            @Override
            public void error(IRequest request, IResponse response) {
            }

            @Override
            public void after(IRequest request) {

            }

            @Override
            public void timeout(IRequest request) {
            }

            @Override
            public void success(IRequest request, IResponse response) {
                try {
                    List<OgeUserGroupModel> models = (List<OgeUserGroupModel>) response.getResult();
                    for (int i = 0; i < models.size(); i++) {
                        if (mCommonDevice.getGroupID() == models.get(i).getGroupId()) {
                            getItemByTag(CHANGE_ROOM).rightContent = models.get(i).getGroupName();
                            mCommonAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    // No matching group: show the default room
                    getItemByTag(CHANGE_ROOM).rightContent = getString(R.string.default_room);
                    mCommonAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        SeeTimeSmartSDK.getGroupListByUserId(
                SeeTimeSmartSDK.getInstance().getUid(), callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful return from the room list: the row takes the returned
        // roomName, and the model takes roomId, which defaults to 0 when the extra is absent.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            getItemByTag(CHANGE_ROOM).rightContent = data.getStringExtra("roomName");
            mCommonDevice.setGroupID(data.getIntExtra("roomId", 0));
            mCommonAdapter.notifyDataSetChanged();
        }

    }
}
