/*
 * Shows the device's work mode as one of two checked rows and lets the user change it over the
 * local link. Row positions index WORK_TYPES, so row 0 is router (1) and row 1 is AP (2). The mode
 * saved in the model shows first, then the device's answer to queryWorkType replaces it. A tap
 * sends writeWorkType only for the other mode. The model, its stored row and the check change only
 * after the device confirms.
 */
package com.dalvevio.superapp.ControlModule.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * 工作模式设置（仅局域网）：连接路由器（1）或设备自己的热点（2）。画面打开时向设备查询当前模式，
 * 选中另一模式后写给设备
 */
public class DeviceWorktypeSettingActivity extends BaseCompatActivity {
    public static final int WORK_TYPE_ROUTER = 1;
    public static final int WORK_TYPE_AP = 2;
    /**
     * The order must match the two row strings given to the adapter, since a row position indexes
     * this array.
     */
    private static final int[] WORK_TYPES = {WORK_TYPE_ROUTER, WORK_TYPE_AP};

    private OgeCommonDeviceModel mDevice;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_worktype_setting);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
        mDevice = getIntentDevice();
        if (mDevice == null) {
            finish();
            return;
        }
        mListView = (ListView) findViewById(R.id.lv_work_type);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                new String[]{getString(R.string.work_type_router), getString(R.string.work_type_ap)}));
        showWorkType(mDevice.getWorkPattern());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap has already checked the tapped row; showing the model's mode again keeps
                // the check on the current mode until a write succeeds.
                showWorkType(mDevice.getWorkPattern());
                // Tapping the mode already set sends nothing.
                if (WORK_TYPES[position] != mDevice.getWorkPattern()) {
                    writeWorkType(WORK_TYPES[position]);
                }
            }
        });
        send(mDevice.queryWorkType(), new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // The answer is cast to Integer and only updates the model in memory; unlike a
                // write, it is not saved with update.
                mDevice.setWorkPattern((Integer) response.getResult());
                showWorkType(mDevice.getWorkPattern());
            }
        });
    }

    /**
     * Checks the row of the work type; none for an unknown one.
     */
    private void showWorkType(int workType) {
        // Clearing first means a mode matching neither entry, e.g. 0, leaves no row checked.
        mListView.clearChoices();
        for (int i = 0; i < WORK_TYPES.length; i++) {
            if (WORK_TYPES[i] == workType) {
                mListView.setItemChecked(i, true);
            }
        }
    }

    /**
     * Router mode keeps the router the device already knows.
     */
    private void writeWorkType(final int workType) {
        // The AP password and the router SSID and password come from the model, so they are sent
        // along with whichever mode is written.
        byte[] cmd = mDevice.writeWorkType(workType, mDevice.getDeviceApPwd(), mDevice.getRouterSsid(),
                mDevice.getRouterPwd());
        send(cmd, new DefaultResponseCallback() {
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
                mDevice.setWorkPattern(workType);
                // Saves the model's row by its id, so the new mode persists beyond this screen.
                mDevice.update(mDevice.getId());
                showWorkType(workType);
                Toast.makeText(activity, R.string.op_success, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void send(byte[] cmd, DefaultResponseCallback callback) {
        // Every command here goes to the device over the local link with the same builder options.
        SeeTimeSmartSDK.sendRequest(new RequestBuilder().device(mDevice).requestBody(cmd).callback(callback)
                .local(true).needAsyncResponse(false).build());
    }
}
