/*
 * Lists the user's groups in a RecyclerView whose adapter reads mGroups. onCreate sets up the
 * views and calls loadGroups once; the list is not queried again while the screen lives. On
 * success the list is refilled in place and the no-data text updated. Each row's device count
 * comes from countDevices, which counts entries in the group's device-id text.
 */
package com.dalvevio.superapp.DeviceModule.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeUserGroupModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's device groups with the number of devices in each, as the server keeps them.
 */
public class GroupListActivity extends BaseCompatActivity {

    /**
     * Final and shared with the adapter, so loadGroups clears and refills this same list.
     */
    private final List<OgeUserGroupModel> mGroups = new ArrayList<>();
    private CommonAdapter<OgeUserGroupModel> mAdapter;
    private TextView mTvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_group_list);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        RecyclerView rvGroup = (RecyclerView) findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<OgeUserGroupModel>(this, R.layout.list_item_group, mGroups) {
            @Override
            protected void convert(ViewHolder holder, OgeUserGroupModel group, int position) {
                holder.setText(R.id.tv_name, group.getGroupName());
                // The count fills the placeholder of the group_device_count string.
                holder.setText(R.id.tv_count, getString(R.string.group_device_count, countDevices(group)));
            }
        };
        rvGroup.setAdapter(mAdapter);
        loadGroups();
    }

    private void loadGroups() {
        // Queries by the uid of the user held by the SDK instance.
        SeeTimeSmartSDK.getGroupListByUserId(SeeTimeSmartSDK.getInstance().getUid(), new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                mGroups.clear();
                // The result is cast unchecked, so the call must return a List of
                // OgeUserGroupModel.
                mGroups.addAll((List<OgeUserGroupModel>) response.getResult());
                mAdapter.notifyDataSetChanged();
                // Updated after every successful load, so an empty answer shows the no-data text.
                mTvNoData.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                // The server's error code is appended straight after the query_error text.
                Toast.makeText(activity, getString(R.string.query_error) + response.getErrorCode(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void timeout(IRequest request) {
                Toast.makeText(activity, R.string.op_timeout, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The group's device ids are kept as one comma separated text.
     */
    static int countDevices(OgeUserGroupModel group) {
        int count = 0;
        // A null id text counts as 0 devices.
        if (group.getDeviceIds() != null) {
            // For example, "12, 34,,56," splits into "12", " 34", "" and "56", because split drops
            // trailing empty strings. The blank entry is skipped, giving 3.
            for (String id : group.getDeviceIds().split(",")) {
                if (id.trim().length() > 0) {
                    count++;
                }
            }
        }
        return count;
    }
}
