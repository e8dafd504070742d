/*
 * Picks a device from the device models the SDK holds in memory, read once when the screen is
 * created. Tapping a device starts TaskChooseActionActivity for a result, passing on every extra
 * this screen got plus the chosen device. When that screen answers OK, this one returns the same
 * data Intent as its own result and finishes, so the caller gets the action screen's answer
 * directly. Any other answer leaves this screen open for another choice.
 */
package com.dalvevio.superapp.DeviceModule.automation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the device of a condition or a task among the user's devices. Started with "type" and
 * "business_type"; a device opens TaskChooseActionActivity with the same extras, and the chosen
 * "OgeCommonTaskModel" is passed back to the caller as this screen's own result.
 */
public class TaskChooseDeviceActivity extends BaseCompatActivity {
    /**
     * Matched in onActivityResult so that only the action screen's answer is relayed.
     */
    public static final int REQUEST_CODE_ACTION = 1;

    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;

    private List<OgeCommonDeviceModel> mDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_task_choose_device);
        ButterKnife.bind(this);
        mNavBar.setText(R.string.automation_choose_device);
        setNavBarBackListener(mNavBar);
        // The list is read once and is not refreshed while the screen stays open.
        mDevices.addAll(SeeTimeSmartSDK.getInstance().getDeviceModels());
        mTvEmpty.setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(new CommonAdapter<OgeCommonDeviceModel>(this, R.layout.list_item_choose_device, mDevices) {
            @Override
            protected void convert(ViewHolder holder, final OgeCommonDeviceModel device, int position) {
                holder.setText(R.id.tv_name, device.getDeviceName());
                // If the icon fails to load, loading_fail_icon is shown in its place.
                Glide.with(mContext)
                        .load(device.getDeviceIconUri())
                        .error(R.drawable.loading_fail_icon)
                        .into((ImageView) holder.getView(R.id.iv_icon));
                holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, TaskChooseActionActivity.class);
                        // Copies all extras of this screen's Intent, such as "type" and
                        // "business_type", so the action screen works in the same context.
                        intent.putExtras(getIntent());
                        intent.putExtra("OgeCommonDeviceModel", device);
                        startActivityForResult(intent, REQUEST_CODE_ACTION);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result code is ignored, so the user can pick another device.
        if (requestCode == REQUEST_CODE_ACTION && resultCode == RESULT_OK) {
            // The Intent is passed on unchanged, with "OgeCommonTaskModel" still in it as the
            // action screen put it.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
