/*
 * About screen for a fish feeder: a four-row list (name, factory restore, device information,
 * sharing switch) plus a delete button. Once the base class has bound the device service, the
 * screen reads device parameter 2305, stores its first byte as the feeder's safety rank and
 * redraws the switch. Toggling the switch writes the new value back under the same code. Restore
 * and the switch work only for a user whose record for this device has user type 1, and neither
 * acts on a virtual device. Name changes arrive through the EventBus tag TAG_CHANGE_NAME_SUCCESS
 * and update row 0.
 */
package com.dalvevio.superapp.ControlModule.feeder;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.data.model.OgeFeedFishModel;
import com.dalvevio.data.task.UploadDeviceListTask;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.CommonModule.BaseFishControlActivity;
import com.dalvevio.superapp.ControlModule.settings.DeviceInformationActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.CustomDialog;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.quickadapter.BaseAdapterHelper;
import com.dalvevio.uilib.quickadapter.QuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 喂食机关于画面
 */
public class FishAboutDeviceActivity extends BaseFishControlActivity implements NavigationBar.OnNavBackListener {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.list_senior)
    ListView mListSenior;
    @Bind(R.id.tv_share_word)
    TextView mTvShareWord;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    /**
     * Adapter over items; the order of rows in items is the position order that the click
     * handler's switch relies on.
     */
    QuickAdapter<FishSettingActivity.Item> mQuickAdapter;
    List<FishSettingActivity.Item> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set right after super.onCreate: the base class binds the service there, but the
        // connection callback is delivered later on the main thread, so this callback is in place
        // when it fires.
        initBindCallBack();
        setContentView(R.layout.activity_fish_setting);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ButterKnife.bind(this);
        // Registered for the name-change event; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initData();
        initViews();
    }

    private void initData() {
        FishSettingActivity.Item itemName = new FishSettingActivity.Item(0, 0, R.string.DeviceName, false,
                true, false);
        // Row 0 shows the current device name on its right; receiverChangeName keeps it in step.
        itemName.rightString = mFishDevice.getDeviceName();
        FishSettingActivity.Item itemRestore = new FishSettingActivity.Item(0, 0, R.string.more_device_recovery, false,
                true, false);
        FishSettingActivity.Item itemInfo = new FishSettingActivity.Item(0, 0, R.string.Device_information, false,
                true, false);
        FishSettingActivity.Item itemSecurity = new FishSettingActivity.Item(0, 0, R.string.more_device_sec, false,
                false, true);

        // Type 2 marks the sharing row, which the adapter draws as a switch instead of an arrow.
        itemSecurity.setType(2);
        items.add(itemName);
        items.add(itemRestore);
        items.add(itemInfo);
        items.add(itemSecurity);


    }

    private void initViews() {
        if (mFishDevice.isVirtualDevice()) {
            // A virtual device cannot be deleted from this screen.
            mBtnDelete.setVisibility(View.GONE);
        }
        mQuickAdapter = new QuickAdapter<FishSettingActivity.Item>(this, R.layout.list_item_senior,
                items) {
            @Override
            protected void convert(BaseAdapterHelper helper, FishSettingActivity.Item item) {
                helper.setVisibleOrGone(R.id.iv_pic, false);
                helper.setText(R.id.iv_content, item.contentResId);
                helper.setText(R.id.tv_right, item.rightString);
                helper.setVisibleOrGone(R.id.tv_right, true);
                if (item.getType() == 2) {
                    helper.setVisibleOrGone(R.id.iv_arrow_right, false);
                    helper.setVisibleOrGone(R.id.rl_switch, true);
                    // Safety rank 0 draws the switch on; any other rank draws it off.
                    helper.setImageDrawableRes(R.id.iv_on_used, mFishDevice.getSafetyRank() == 0 ? R.drawable.fish_on : R.drawable.fish_off);
                } else {
                    helper.setVisibleOrGone(R.id.iv_arrow_right, true);
                    helper.setVisibleOrGone(R.id.rl_switch, false);
                }
            }
        };
        mListSenior.setAdapter(mQuickAdapter);
        mNavBar.setOnNavBackListener(new NavigationBar.OnNavBackListener() {
            @Override
            public void onNavBackClick() {
                FishAboutDeviceActivity.this.finish();
            }
        });
        mNavBar.setText(R.string.setting_about_device);
        mListSenior.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions follow the order rows were added in initData, so reordering rows there
                // requires matching changes to these cases.
                switch (position) {
                    case 0:
                        startActivityByParams(FishChangeNameActivity.class);
                        break;
                    case 1:
                        if (!mFishDevice.isVirtualDevice()) {
                            startRecoveryDevice();
                        }
                        break;
                    case 2:
                        startActivityByParams(DeviceInformationActivity.class);
                        break;
                    case 3:
                        if (!mFishDevice.isVirtualDevice()) {
                            // Only a user record with user type 1 may change sharing; any other
                            // user, or no record, gets the admin-only toast.
                            OgeDeviceOfUser deviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(mFishDevice.getDeviceID(), SeeTimeSmartSDK.getInstance().getUid());
                            if (deviceOfUser != null && deviceOfUser.getUserType() == 1) {
                                // The new value is the opposite of rank 0: rank 1 asks for
                                // confirmation and then writes 0, rank 0 writes 1 at once, and any
                                // other rank writes 0 without the dialog.
                                if (mFishDevice.getSafetyRank() == 1) {
                                    showSharingModeDialog(mFishDevice.getSafetyRank() == 0 ? 1 : 0);
                                } else {
                                    controlSharingMode(mFishDevice.getSafetyRank() == 0 ? 1 : 0);
                                }
                            } else {
                                Toast.makeText(FishAboutDeviceActivity.this, R.string.admin_can_set, Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Confirmation dialog for the sharing switch; only OK writes the value, and cancel just
     * dismisses.
     */
    public void showSharingModeDialog(final int value) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_sharing_mode);
        // A transparent window background leaves only the custom layout visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView queding = (TextView) window.findViewById(R.id.tv_ok);
        TextView quxiao = (TextView) window.findViewById(R.id.tv_cancel);

        queding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                controlSharingMode(value);
                dlg.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

    }

    private void controlSharingMode(final int value) {
        List<Integer> paramCode = new ArrayList<>();
        paramCode.add(2305);
        List<byte[]> values = new ArrayList<>();
        // The value goes to the device as a single byte under parameter code 2305, the same code
        // startSharedParams reads.
        values.add(new byte[]{(byte) value});
        SeeTimeSmartSDK.writeDeviceParams(mCommonDevice, paramCode, values, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // Local state changes only after the device confirms the write; it is then saved
                // and the list is redrawn.
                mFishDevice.setSafetyRank(value);
                mFishDevice.update();
                mQuickAdapter.notifyDataSetChanged();
            }
        });
    }


    private void startRecoveryDevice() {
        OgeDeviceOfUser deviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(mFishDevice.getDeviceID(), SeeTimeSmartSDK.getInstance().getUid());
        if (deviceOfUser != null && deviceOfUser.getUserType() == 1) {
            final CustomDialog customDialog = new CustomDialog(this);
            customDialog.setMessage(getString(R.string.fish_recovery_hint));
            customDialog
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The restore request is sent only after the positive button, once the
                            // dialog is dismissed.
                            customDialog.dismisss();
                            SeeTimeSmartSDK.recoverDevice(mCommonDevice, new DefaultResponseCallback() {
                                @Override
                                public void success(IRequest request, IResponse response) {
                                    // After a successful restore the connection is marked offline
                                    // and the screen closes.
                                    if (mDeviceTcpConnectService != null) {
                                        mDeviceTcpConnectService.markDeviceOffLine();
                                    }
                                    finish();
                                }
                            });
                        }
                    });
        } else {
            Toast.makeText(this, R.string.admin_can_set, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onNavBackClick() {

        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "TAG_CHANGE_NAME_SUCCESS")
    public void receiverChangeName(String name) {
        mFishDevice.setDeviceName(name);
        mQuickAdapter.getItem(0).rightString = name;
        mQuickAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_delete)
    public void onViewClicked() {
        deleteDevice(mFishDevice);
    }


    public void deleteDevice(final OgeFeedFishModel device) {
        OgeDeviceOfUser deviceOfOge = OgeDeviceOfUser.findByDeviceAndUid(device.getDeviceID(), SeeTimeSmartSDK.getInstance().getUid());
        // Deletion of the local model waits 600 ms on the base class's handler, which onDestroy
        // clears, so the pending deletion is dropped if the screen is destroyed within that time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                device.delete();
                if (mDeviceTcpConnectService != null) {
                    mDeviceTcpConnectService.markDeviceOffLine();
                }
            }
        }, 600);
        if (deviceOfOge != null) {
            // The user-device record is kept but flagged deleted and not yet uploaded, then passed
            // to UploadDeviceListTask.
            deviceOfOge.setDeleted(true);
            deviceOfOge.setDeletedUpload(false);
            deviceOfOge.update(deviceOfOge.getId());
        }
        UploadDeviceListTask.addDevicePhone(deviceOfOge);
    }


    private void initBindCallBack() {
        mServiceBindCallback = new BaseControlActivity.ServiceBindCallback() {
            @Override
            public void onServiceConnected() {
                startSharedParams();
            }

            @Override
            public void onServiceDisconnected() {

            }
        };
    }

    /**
     * Reads parameter 2305 once the service is bound and uses the first byte of that key's array
     * as the safety rank; a missing key or empty array only prints the exception.
     */
    private void startSharedParams() {
        Integer[] array = {2305};
        List<Integer> keys = Arrays.asList(array);
        SeeTimeSmartSDK.readDeviceParams(mCommonDevice, keys, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                try {
                    Map<Integer, byte[]> maps = (Map<Integer, byte[]>) response.getResult();
                    mFishDevice.setSafetyRank(maps.get(2305)[0]);
                    mFishDevice.update();
                    mQuickAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
