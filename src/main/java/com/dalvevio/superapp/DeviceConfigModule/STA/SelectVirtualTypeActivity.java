/*
 * Shows a list of virtual device types for the user to pick before configuring a device, and a
 * banner offering to add shared devices heard on the local network. Cached types are read on a
 * background thread at creation, and on each resume fresh ones are fetched from the server unless
 * the phone is in AP state; both paths go through updateListView, which filters supported types on
 * the handler. Picking a type with sub-types swaps the same list to its children, and back
 * restores it. A leaf type opens either the AP confirmation or the Wi-Fi SSID entry screen.
 */
package com.dalvevio.superapp.DeviceConfigModule.STA;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalvevio.HttpResponse.VirtualDeviceType;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.http.GetVirtualDeviceTypeTask;
import com.dalvevio.http.HttpResponseCallback;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.APHelper;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.udp.UDPManager;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备配置页
 */
public class SelectVirtualTypeActivity extends BaseConfigActivity implements UDPManager.UDPReceiverObserver {

    private static final String TAG = "SelectVirtualTypeActivity";
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rl_add_share_device)
    RelativeLayout mRlAddShareDevice;
    @Bind(R.id.rv)
    RecyclerView mRv;
    /**
     * Backs the adapter and is only changed in place with clear and addAll, so
     * notifyDataSetChanged is enough to redraw; mParentVirtualDeviceList keeps a snapshot of it
     * while a sub-list is on screen.
     */
    private List<VirtualDeviceType> mDeviceTypes = new ArrayList<>();
    private List<VirtualDeviceType> mParentVirtualDeviceList = new ArrayList<>();
    public static final String DEVICE_MAIN_TYPE = "DEVICE_MAIN_TYPE";

    private int uid;
    private GetVirtualDeviceTypeTask mVirtualDeviceTypeTask;
    /**
     * 0 means the top-level list is shown and 1 a sub-list; it is read by the server callback as
     * well as by the back handlers.
     */
    private volatile int currentPage = 0;
    private CommonAdapter<VirtualDeviceType> mDeviceTypeCommonAdapter;
    /**
     * Set once the user dismisses the banner with iv_close, after which foundDevice no longer
     * shows it for this activity instance.
     */
    private boolean close = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long begin = System.currentTimeMillis();
        setStatusBarTranslucent();
        setContentView(R.layout.activity_virtual_device_list);
        ButterKnife.bind(this);
        try {
            initViews();
            // Reading the cache runs off the main thread, and the list update is posted back
            // through the handler; initViews must come first because doInit uses the task and
            // adapter it creates.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    doInit();
                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        L.e(TAG, "-----onCreate---" + (end - begin));
    }

    private void initViews() {
        setNavBarBackListener(mNavBar);
        mNavBar.setRightVisibility(View.GONE);
        uid = SeeTimeSmartSDK.getInstance().getUid();
        // A uid of 0 shows a toast and finishes, but finish() does not return, so the rest of the
        // setup still runs.
        if (uid == 0) {
            ToastUtils.show(this, R.string.activity_select_device_type_404 + uid);
            finish();
        }
        if (!wifiIsOpen()) {
            mRlAddShareDevice.setVisibility(View.GONE);
        }
        mNavBar.setOnNavBackListener(new NavigationBar.OnNavBackListener() {
            @Override
            public void onNavBackClick() {
                // Closes the screen at the top level; from a sub-list it restores the saved parent
                // list instead.
                if (currentPage == 0) {
                    finish();
                } else {
                    currentPage = 0;
                    mDeviceTypes.clear();
                    mDeviceTypes.addAll(mParentVirtualDeviceList);
                    mDeviceTypeCommonAdapter.notifyDataSetChanged();
                }
            }
        });
        mDeviceTypeCommonAdapter = new CommonAdapter<VirtualDeviceType>(SelectVirtualTypeActivity.this, R.layout.list_item_device_virtual_type, mDeviceTypes) {
            @Override
            protected void convert(ViewHolder holder, VirtualDeviceType deviceType, int position) {
                // Any exception while reading the multilingual name, such as a missing
                // description, falls back to the English type name.
                try {
                    holder.setText(R.id.tv_title, deviceType.getDespBeanFromMultilingualDescribes().getDevName());
                } catch (Exception e) {
                    holder.setText(R.id.tv_title, deviceType.getTypeEnglishName());
                    e.printStackTrace();
                }
                ImageView imageView = holder.getView(R.id.iv_icon);
                Glide.with(activity).load(deviceType.getICO()).dontAnimate().into(imageView);

            }
        };
        mDeviceTypeCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    VirtualDeviceType virtualDeviceType = mDeviceTypes.get(position);
                    // Drilling down saves the current list before replacing it so back can restore
                    // it; only one level is kept, so drilling again from a sub-list would
                    // overwrite the snapshot with that sub-list.
                    if (virtualDeviceType.getSubList() != null && !virtualDeviceType.getSubList().isEmpty()) {
                        currentPage = 1;
                        mParentVirtualDeviceList.clear();
                        mParentVirtualDeviceList.addAll(mDeviceTypes);
                        mDeviceTypes.clear();
                        mDeviceTypes.addAll(virtualDeviceType.getSubList());
                        mDeviceTypeCommonAdapter.notifyDataSetChanged();
                    }
                    else {
                        try {
                            // AP-only types go to ConfigApConfirmActivity with a ConfigModel built
                            // from the type value and onlyAp set; all others go to the STA flow.
                            if (isOnlyAp(virtualDeviceType)) {
                                Intent intent = new Intent(activity, ConfigApConfirmActivity.class);
                                intent.putExtra("VirtualDeviceType", virtualDeviceType);
                                intent.putExtra("ConfigModel", new ConfigModel(virtualDeviceType.getDevTypeValue()));
                                intent.putExtra("configType", CONFIG_TYPE_AP);
                                intent.putExtra("onlyAp", true);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, WifiSSIDEnterActivity.class);
                                // mainType is filled from the type value before the object is
                                // passed to the SSID screen.
                                virtualDeviceType.setMainType(Integer.valueOf(virtualDeviceType.getDevTypeValue()));
                                intent.putExtra("VirtualDeviceType", virtualDeviceType);

                                L.e(TAG, "DevConfigWay=" + virtualDeviceType.getDevConfigWay());
                                intent.putExtra("configType", CONFIG_TYPE_STA);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mDeviceTypeCommonAdapter);
        // The banner is shown on each discovery unless dismissed, and hidden only once
        // mDeviceModels is empty again.
        setDeviceSharedObersvable(new DeviceSharedObersvable() {
            @Override
            public void foundDevice() {
                if (!close) {
                    mRlAddShareDevice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void removeDevice() {
                if (mDeviceModels.size() == 0) {
                    mRlAddShareDevice.setVisibility(View.GONE);
                }
            }
        });
        mVirtualDeviceTypeTask = new GetVirtualDeviceTypeTask(new HttpResponseCallback<List<VirtualDeviceType>>() {
            @Override
            public void onSuccess(List<VirtualDeviceType> data) {
                // A response that arrives while a sub-list is open is dropped, so it cannot
                // replace the children on screen; otherwise the list is stored in the SDK and
                // shown.
                if (data != null && currentPage == 0) {
                    SeeTimeSmartSDK.getInstance().setVirtualDeviceTypes(data);
                    updateListView(data);
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the nav bar back action; returning true consumes the key so the activity stays
        // open while leaving a sub-list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//KEYCODE_BACK to distinguish
            if (currentPage == 0) {
                return super.onKeyDown(keyCode, event);
            } else {
                currentPage = 0;
                mDeviceTypes.clear();
                mDeviceTypes.addAll(mParentVirtualDeviceList);
                mDeviceTypeCommonAdapter.notifyDataSetChanged();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @OnClick({R.id.rl_add_share_device, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Dismissing sets close so later discoveries stay hidden.
            case R.id.iv_close:
                mRlAddShareDevice.setVisibility(View.GONE);
                close = true;
                break;
            case R.id.rl_add_share_device:
                // Opening the shared-device page hides the banner without setting close, so a
                // later discovery can show it again.
                goToAddSharePage();
                mRlAddShareDevice.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        long begin = System.currentTimeMillis();
        // Stale UDP data is cleared before registering, and the observer is removed in onPause, so
        // packets are handled only while this screen is in the foreground.
        UDPManager.getInstance().clearLastRecevierData();
        UDPManager.getInstance().addObserver(this);
        // The server fetch runs on every resume outside AP state, so returning from a
        // configuration screen refreshes the list.
        if (!APHelper.isApState()) {
            mVirtualDeviceTypeTask.getDataFromServer();
        }
        long end = System.currentTimeMillis();
        L.e(TAG, "-----onResume---" + (end - begin));
    }

    @Override
    protected void onPause() {
        super.onPause();
        UDPManager.getInstance().removeObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void goToAddSharePage() {
        Intent intent = new Intent(this, AddSharedDeviceActivity.class);
        // Passes the first discovered device if there is one; with none the page opens without
        // that extra.
        if (mDeviceModels.size() != 0) {
            intent.putExtra("OgeCommonDeviceModel", mDeviceModels.get(0));
        }
        startActivity(intent);
    }

    private void doInit() {
        // Cached data may be null, in which case nothing is stored and updateListView leaves the
        // list unchanged.
        List<VirtualDeviceType> datas = mVirtualDeviceTypeTask.getCachedData();
        if (datas != null) {
            SeeTimeSmartSDK.getInstance().setVirtualDeviceTypes(datas);
        }
        updateListView(datas);
    }

    /**
     * 更新列表
     *
     * @param datas
     */
    private void updateListView(final List<VirtualDeviceType> datas) {
        // Posted to the handler because callers run on a background thread or a network callback;
        // only types the SDK supports are kept, so 5 types with 2 unsupported show 3 rows.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (datas != null) {
                    mDeviceTypes.clear();
                    for (int i = 0; i < datas.size(); i++) {
                        if (SeeTimeSmartSDK.getInstance().isSupportDeviceType(datas.get(i).getDevTypeValue())) {
                            mDeviceTypes.add(datas.get(i));
                        }
                    }
                    mDeviceTypeCommonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void receiver(byte[] data, String ip) {
        // Each packet and its sender address are handed to dealUDPData0x0002, which feeds
        // mDeviceModels and the banner observer.
        dealUDPData0x0002(data, ip);
    }

    @Override
    public boolean notifyAllTime() {
        return true;
    }

    @Override
    public void localOffLine(int deviceId) {
        // The device is looked up by id and then passed to removePublicDevice, which can in turn
        // trigger removeDevice on the banner observer.
        OgeCommonDeviceModel deviceModel = OgeCommonDeviceModel.findByDid(deviceId);
        removePublicDevice(deviceModel);
    }

    @Override
    public int filterDeviceType() {
        return 0;
    }
}
