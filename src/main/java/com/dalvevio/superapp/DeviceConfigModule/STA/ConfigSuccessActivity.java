/*
 * Shown after a successful configuration so the user can rename the device and optionally place it
 * in a room (group). initViews reads the device model from the intent and finishes at once if it
 * is missing. onResume reloads the user's group list each time the screen appears. The room picker
 * stores the chosen group in currentGroupId. Save sends a rename when the name changed, then
 * assigns the group when one was picked. It finishes right away if no group was picked, and
 * otherwise finishes only when the assignment succeeds.
 */
package com.dalvevio.superapp.DeviceConfigModule.STA;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeUserGroupModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.DeviceModule.home.TopGroupPopWindow;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class ConfigSuccessActivity extends BaseCompatActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.et_new_name)
    EditText mEtNewName;
    @Bind(R.id.tv_room_name)
    TextView mTvRoomName;
    @Bind(R.id.rl_select_room)
    LinearLayout mRlSelectRoom;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    @Bind(R.id.ll_container)
    LinearLayout mLlContainer;
    private OgeCommonDeviceModel model;
    /**
     * Empty until the first group request succeeds; while it is empty, the room row shows a toast
     * instead of the picker.
     */
    private List<OgeUserGroupModel> mGroupModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_config_success);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so rooms created elsewhere appear when the user comes back. Each
        // success replaces the whole list.
        SeeTimeSmartSDK.getGroupListByUserId(SeeTimeSmartSDK.getInstance().getUid(), new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                super.before(request);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
            }

            @Override
            public void timeout(IRequest request) {
                // Only a timeout gives feedback here; errors are passed to the default callback.
                ToastUtils.showDebug(activity, getString(R.string.get_room_data_timeout));
                super.timeout(request);
            }

            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                List<OgeUserGroupModel> models = (List<OgeUserGroupModel>) response.getResult();
                mGroupModels.clear();
                mGroupModels.addAll(models);
            }

            @Override
            public void after(IRequest request) {
                super.after(request);
            }
        });
    }

    private void initViews() {
        setNavBarBackListener(mNavBar);
        model = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        // With no model the screen closes before the name field is filled; the group request from
        // onResume is still sent.
        if (model == null) {
            finish();
            return;
        }
        mEtNewName.setText(model.getDeviceName());
        // Puts the cursor after the current name.
        mEtNewName.setSelection(model.getDeviceName().length());
    }

    @OnClick({R.id.btn_save, R.id.rl_select_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Captured before setDeviceName below overwrites the model's name.
                final String origin=model.getDeviceName();
                // Compared trimmed and ignoring case, so a change in case or in surrounding spaces
                // alone does not rename. The model and the local cache both get the trimmed text.
                if(!mEtNewName.getText().toString().trim().equalsIgnoreCase(origin)) {
                    model.setDeviceName(mEtNewName.getText().toString().trim());
                    // The rename is sent without waiting, and the group assignment below starts at
                    // once. This callback handles only success, so a failed rename has no handling
                    // here.
                    SeeTimeSmartSDK.renameDevice(model, new DefaultResponseCallback() {
                        @Override
                        public void success(IRequest request, IResponse response) {
                            // Mirrors the new name into the SDK's cached model found by device ID,
                            // then calls update on it with the model's id.
                            SeeTimeSmartSDK.getInstance().findDeviceModel(model.getDeviceID()).setDeviceName(mEtNewName.getText().toString().trim());
                            SeeTimeSmartSDK.getInstance().findDeviceModel(model.getDeviceID()).update(model.getId());
                        }
                    });
                }
                // Zero means no room was picked. The screen closes without waiting for a pending
                // rename response.
                if (currentGroupId == 0) {
                    finish();
                    return;
                }
                // The screen closes only on success. An error or timeout shows a toast and leaves
                // it open so the user can save again.
                SeeTimeSmartSDK.setDeviceGroup(model.getDeviceID(), currentGroupId, new DefaultResponseCallback() {
                    @Override
                    public void before(IRequest request) {
                        super.before(request);
                    }

                    @Override
                    public void error(IRequest request, IResponse response) {
                        Toast.makeText(activity, R.string.op_error, Toast.LENGTH_SHORT).show();
                        super.error(request, response);
                    }

                    @Override
                    public void timeout(IRequest request) {
                        Toast.makeText(activity, R.string.op_timeout, Toast.LENGTH_SHORT).show();
                        super.timeout(request);
                    }

                    @Override
                    public void success(IRequest request, IResponse response) {
                        super.success(request, response);
                        Toast.makeText(activity, R.string.op_success, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void after(IRequest request) {
                        super.after(request);
                    }
                });
                break;
            case R.id.rl_select_room:
                // The list is empty either because the user has no rooms or because the fetch has
                // not succeeded yet.
                if (mGroupModels.isEmpty()) {
                    Toast.makeText(activity, R.string.please_add_room_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                TopGroupPopWindow groupPopWindow = new TopGroupPopWindow(activity, mGroupModels, TopGroupPopWindow.TYPE_SELECT);
                groupPopWindow.setOnItemClieckedListener(new TopGroupPopWindow.OnItemClieckedListener() {
                    @Override
                    public void onItemClicked(OgeUserGroupModel userGroupModel) {
                        // The choice is only stored and displayed; nothing is sent until save is
                        // tapped.
                        currentGroupId = userGroupModel.getGroupId();
                        mTvRoomName.setText(userGroupModel.getGroupName());
                    }
                });
                groupPopWindow.showAtLocation(mLlContainer, Gravity.TOP, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Zero is the "no room chosen" marker, so a group whose id is 0 would be treated as no choice.
     */
    private int currentGroupId = 0;
}
