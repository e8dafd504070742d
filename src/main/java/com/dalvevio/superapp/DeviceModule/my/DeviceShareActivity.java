/*
 * Lets the current user share devices with another account. On creation it takes the SDK's device
 * models, keeps each device whose record for the current uid exists with user type 1, clears its
 * checked flag and lists it, or shows an empty-state layout when none qualify. Submitting from the
 * toolbar checks that a device is chosen and an account is entered, validates the entry as an
 * email or a mobile number, refuses the user's own login name, and then passes the checked device
 * IDs to SeeTimeSmartSDK.shareDevices. The response callback shows a progress dialog, toasts the
 * outcome and closes the screen on success.
 */
package com.dalvevio.superapp.DeviceModule.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.RegexUtils;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.DeviceModule.home.DeviceListAdapter;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class DeviceShareActivity extends BaseCompatActivity {

    @Bind(R.id.nav_bar)
    NavigationBar navBar;

    @Bind(R.id.et_uid_share)
    EditText etUidShare;
    @Bind(R.id.ll_no_dingshi)
    LinearLayout mLlNoDingshi;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;
    DeviceListAdapter listAdapter;
    RecyclerView recyclerView;

    private List<OgeCommonDeviceModel> deviceList = new ArrayList<>();
    /**
     * Built in initCallback right after initViews in onCreate, so it exists before any toolbar
     * click can reach submit.
     */
    protected IResponseCallback mCallback;
    /**
     * Set to 3 or 2 by submit from the entered text; it stays -1 until the first submit.
     */
    private int type = -1;
    /**
     * Filled by sureChooseDevice with the checked device IDs and handed to shareDevices.
     */
    int[] shareDeviceDid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_device_share);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        initViews();
        initCallback();
    }

    private void initCallback() {
        mCallback = new DefaultResponseCallback() {

            @Override
            public void before(IRequest request) {
                showDialogFragment(R.string.hold_on);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                // Error code 5 is reported as a non-existent account; every other error gets a
                // generic message.
                if (response.getErrorCode() == 5) {
                    Toast.makeText(activity, R.string.account_not_exist,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.op_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void timeout(IRequest request) {
                Toast.makeText(activity, R.string.op_timeout, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(IRequest request, IResponse response) {
                Toast.makeText(activity, R.string.op_success, Toast.LENGTH_SHORT).show();
                closeInputMethod(etUidShare);
                finish();
            }

            @Override
            public void after(IRequest request) {
                // Closes the progress dialog opened in before.
                closeDialgFragment();
            }
        };
    }

    private void initViews() {
        mTvNoData.setText(R.string.no_device);
        navBar.setOnNavBackListener(new NavigationBar.OnNavBackListener() {
            @Override
            public void onNavBackClick() {
                closeInputMethod(etUidShare);
                finish();
            }
        });
        navBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        int num = SeeTimeSmartSDK.getInstance().getDeviceModels().size();
        for (int i = 0; i < num; i++) {
            OgeCommonDeviceModel model = SeeTimeSmartSDK.getInstance().getDeviceModels().get(i);

            OgeDeviceOfUser ogeDeviceOfUser = OgeDeviceOfUser.findByDeviceAndUid(model.getDeviceID(), SeeTimeSmartSDK.getInstance().getUid());
            // Only devices whose record for the logged-in uid exists and has user type 1 are
            // offered. Each one is unchecked so that no earlier selection carries over.
            if (ogeDeviceOfUser!=null && ogeDeviceOfUser.getUserType() == 1){
                model.setChecked(false);
                deviceList.add(model);
            }
        }

        // The click callback is empty; the selection is read later from each model's isChecked
        // flag.
        listAdapter = new DeviceListAdapter(this, deviceList, new DeviceListAdapter.ItemClickedListener() {
            @Override
            public void onDeviceItemClicked(OgeCommonDeviceModel model) {
            }
        },true);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter);

        // Called only after the adapter and the recycler view are set, since it touches both.
        notifyDataSetChanged();
    }

    private void submit() {
        // The checks run in order: no devices, nothing checked, empty account. sureChooseDevice
        // also fills shareDeviceDid, so a send below always uses the selection as it was at this
        // submit.
        if (deviceList == null || deviceList.size() == 0) {
            ToastUtils.show(this, getString(R.string.no_device_cannot_share));
        } else if (!sureChooseDevice()) {
            ToastUtils.show(this, getString(R.string.hint_choose_a_device));
        } else if (TextUtils.isEmpty(etUidShare.getText().toString())) {
            ToastUtils.show(this, getString(R.string.hint_choose_a_account));
        } else {

            if (etUidShare.getText().toString().contains("@")) {
                type = 3;
            } else {
                type = 2;
            }

            if (type == 1) {
                if (!RegexUtils.isUid(etUidShare.getText().toString())) {
                    ToastUtils.show(this, getString(R.string.wrong_id_format));
                    return;
                }

                int number = -1;
                try {
                    number = Integer.parseInt(etUidShare.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (number == -1) {
                    ToastUtils.show(this, getString(R.string.is_id_share));
                    return;
                } else {
                    if (number == SeeTimeSmartSDK.getInstance().getUid()) {
                        ToastUtils.show(this, getString(R.string.can_not_share_to_self));
                        return;
                    }
                }
            } else if (type == 2) {
                if (!RegexUtils.isMobileNO(etUidShare.getText().toString())) {
                    ToastUtils.show(this, R.string.wrong_phone_format);
                    return;
                }
            } else if (type == 3) {
                if (!RegexUtils.checkEmail(etUidShare.getText().toString())) {
                    ToastUtils.show(this, R.string.wrong_email_format);
                    return;
                }
            }

            // Sharing to the account's own login name is refused for both email and phone entries,
            // compared as exact strings.
            if((type == 2 || type == 3) && etUidShare.getText().toString().equals(SeeTimeSmartSDK.getInstance().getLoginInfo().getUsername())){
                ToastUtils.show(this, getString(R.string.can_not_share_to_self));
            }else {
                SeeTimeSmartSDK.shareDevices(shareDeviceDid, etUidShare.getText().toString(), mCallback);
            }
        }
    }

    /**
     * 判断设备是否被选择
     */
    public boolean sureChooseDevice() {

        // 判断有没有已经选择的设备
        boolean deviceIsCheck = true;

        // Walks the adapter's model list. For example, three rows with the first and third checked
        // and IDs 5 and 9 give shareDeviceDid {5, 9}. With nothing checked it returns false and
        // leaves shareDeviceDid as it was.
        int itemCount = listAdapter.getItemCount();
        List<Integer> dids = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            boolean checked = listAdapter.getDeviceModels().get(i).isChecked();
            if (checked) {
                dids.add(listAdapter.getDeviceModels().get(i).getDeviceID());
            }
        }
        if (dids.size() == 0) {
            deviceIsCheck = false;
        } else {
            shareDeviceDid = new int[dids.size()];
            for (int i = 0; i < dids.size(); i++) {
                shareDeviceDid[i] = dids.get(i);
            }
        }

        return deviceIsCheck;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration from onCreate. removeCallbacksAndMessages(null) drops
        // every pending callback and message on the inherited handler.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    protected void notifyDataSetChanged() {
        // A null or empty list shows the empty-state layout and hides the recycler view; otherwise
        // the reverse.
        boolean empty = deviceList == null || deviceList.isEmpty();
        mLlNoDingshi.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(!empty ? View.VISIBLE : View.GONE);
        listAdapter.notifyDataSetChanged();
    }
}
