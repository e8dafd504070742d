/*
 * Lets the user pick a room for a device from a single-choice list. setRooms builds the rows:
 * first with an empty list, so the default room shows at once, then again with the server's
 * groups. mRooms and mNames always have the same length, so a row position indexes both. A tap
 * calls chooseRoom, which asks the server to move the device and hands the room back to the caller
 * only after success.
 */
package com.dalvevio.superapp.ControlModule.settings;

import android.content.Intent;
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
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeUserGroupModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设备所在的房间：列出用户的房间（分组），选中后在服务器上设置，并把 "roomName"、"roomId" 返回
 */
public class DeviceRoomListActivity extends BaseCompatActivity {
    private OgeCommonDeviceModel mDevice;
    private ListView mListView;
    /**
     * The rows: the default room (group id 0) first, then the user's groups.
     */
    private final List<OgeUserGroupModel> mRooms = new ArrayList<>();
    /**
     * This is the adapter's backing list, so it is cleared and refilled in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_room_list);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
        // The device supplies the group id that decides the checked row, and the device id sent to
        // the server.
        mDevice = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (mDevice == null) {
            finish();
            return;
        }
        mListView = (ListView) findViewById(R.id.lv_room);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, mNames);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseRoom(mRooms.get(position));
            }
        });
        // An empty list gives exactly one row, the default room, until the server answers.
        setRooms(new ArrayList<OgeUserGroupModel>());
        SeeTimeSmartSDK.getGroupListByUserId(SeeTimeSmartSDK.getInstance().getUid(), new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // The result is cast to a list of groups; a null result leaves only the default
                // room, since setRooms skips null.
                setRooms((List<OgeUserGroupModel>) response.getResult());
            }

            @Override
            public void timeout(IRequest request) {
                // After a timeout the default room stays the only row.
                Toast.makeText(activity, R.string.get_room_data_timeout, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setRooms(List<OgeUserGroupModel> groups) {
        mRooms.clear();
        mNames.clear();
        // The default room is built with group id 0 and the current uid, so a device whose group
        // id is 0 gets this row checked.
        mRooms.add(new OgeUserGroupModel(0, SeeTimeSmartSDK.getInstance().getUid(), 0, getString(R.string.default_room)));
        if (groups != null) {
            mRooms.addAll(groups);
        }
        for (int i = 0; i < mRooms.size(); i++) {
            mNames.add(mRooms.get(i).getGroupName());
            // Checks the row whose group id equals the device's, e.g. a device in group 5 checks
            // the row of group 5.
            if (mRooms.get(i).getGroupId() == mDevice.getGroupID()) {
                mListView.setItemChecked(i, true);
            }
        }
        // Notifies only after both lists are rebuilt, so the adapter never sees them mid-change.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the device into the room on the server; the screen closes with the room once the
     * server has it, and stays open on error or timeout.
     */
    private void chooseRoom(final OgeUserGroupModel room) {
        SeeTimeSmartSDK.setDeviceGroup(mDevice.getDeviceID(), room.getGroupId(), new DefaultResponseCallback() {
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
                Intent data = new Intent();
                data.putExtra("roomName", room.getGroupName());
                data.putExtra("roomId", room.getGroupId());
                // setResult comes before finish, so the caller receives RESULT_OK with "roomName"
                // and "roomId".
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
