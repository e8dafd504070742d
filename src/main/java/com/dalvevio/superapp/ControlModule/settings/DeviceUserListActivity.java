/*
 * Lists the users of one device from the local LitePal table of OgeDeviceOfUser rows, one text
 * line per relation. Rows marked deleted are skipped. Each remaining row is formatted from
 * device_user_format with the uid and an admin or shared label.
 */
package com.dalvevio.superapp.ControlModule.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的用户列表：本机记录的用户与设备的关系（管理员或分享用户）
 */
public class DeviceUserListActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_user_list);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
        OgeCommonDeviceModel device = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (device == null) {
            finish();
            return;
        }
        // The device id is passed as a string argument for the placeholder, matching rows of this
        // device only.
        List<OgeDeviceOfUser> relations = DataSupport.where("deviceId = ?", String.valueOf(device.getDeviceID()))
                .find(OgeDeviceOfUser.class);
        List<String> rows = new ArrayList<>();
        for (OgeDeviceOfUser relation : relations) {
            if (!relation.isDeleted()) {
                // User type 1 shows the admin label; any other value shows the shared label.
                rows.add(getString(R.string.device_user_format, relation.getUid(),
                        getString(relation.getUserType() == 1 ? R.string.device_user_admin : R.string.device_user_shared)));
            }
        }
        ((ListView) findViewById(R.id.lv_user)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
