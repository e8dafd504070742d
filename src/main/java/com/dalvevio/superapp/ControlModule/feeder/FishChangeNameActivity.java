/*
 * Lets the user edit a device's name and save it. The field starts with the current name. Saving
 * validates the text and sends the rename on a copy of the model. Only after the device and cloud
 * accept it is the name written into the shared model and stored, the SDK listeners and the
 * EventBus subscribers told, and the screen closed. An error or timeout shows a toast and leaves
 * the screen open for another try.
 */
package com.dalvevio.superapp.ControlModule.feeder;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.DeviceModule.home.DeviceOperationManager;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import org.simple.eventbus.EventBus;

/**
 * 喂食机改名：新名字写到设备上（0x0202）和云端，成功后以 "TAG_CHANGE_NAME_SUCCESS" 通知关于画面
 */
public class FishChangeNameActivity extends BaseCompatActivity {
    private OgeCommonDeviceModel mDevice;
    private EditText mEtName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_change_name);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        // getIntentDevice prefers the SDK's own model of the device, so the name set on success is
        // seen by every screen holding that model; without a device there is nothing to rename.
        mDevice = getIntentDevice();
        if (mDevice == null) {
            finish();
            return;
        }
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtName.setText(mDevice.getDeviceName());
        navBar.setRightText(getString(R.string.save));
        navBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * The name goes out on a copy; the model only takes it once the device and the cloud
     * confirm.
     */
    private void save() {
        // When isInvalidHostName returns true, the save stops here and nothing is sent.
        if (DeviceOperationManager.isInvalidHostName(this, mEtName)) {
            return;
        }
        // Surrounding blanks are dropped, so "  Tank 1 " is sent and stored as "Tank 1".
        final String name = mEtName.getText().toString().trim();
        // Working on a copy means a failed or timed-out rename leaves mDevice with its old name.
        OgeCommonDeviceModel copy = mDevice.copy();
        copy.setDeviceName(name);
        SeeTimeSmartSDK.renameDevice(copy, new DefaultResponseCallback() {
            @Override
            public void error(IRequest request, IResponse response) {
                Toast.makeText(activity, R.string.op_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void timeout(IRequest request) {
                Toast.makeText(activity, R.string.op_timeout, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(IRequest request, IResponse response) {
                // The name must be set before update so the stored record carries it.
                mDevice.setDeviceName(name);
                mDevice.update(mDevice.getId());
                SeeTimeSmartSDK.getInstance().notifyDeviceListChange();
                SeeTimeSmartSDK.getInstance().notifyDeviceNameChanged(name);
                EventBus.getDefault().post(name, "TAG_CHANGE_NAME_SUCCESS");
                // The screen closes only on success; error and timeout keep it open with the typed
                // text.
                finish();
            }
        });
    }
}
