/*
 * Renames one IR appliance. The field starts with the current name; the right button trims the
 * entry, rejects an empty one, writes it into the model and calls saveAndFinish. saveAndFinish is
 * shared with ACBrandInfoActivity: it sends the whole model through
 * SeeTimeSmartSDK.updateIRDevice, and only on success does it set the result and close the given
 * activity.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * 修改家电名称. Started for a result with "OgeIRDeviceModel"; the right button saves the new
 * name on the server and answers with the model under the same key, renamed.
 */
public class IRDeviceChangeNameActivity extends BaseCompatActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.et_name)
    EditText mEtName;

    private OgeIRDeviceModel mOgeIRDeviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_ir_device_change_name);
        ButterKnife.bind(this);
        mOgeIRDeviceModel = (OgeIRDeviceModel) getIntent().getSerializableExtra("OgeIRDeviceModel");
        String name = mOgeIRDeviceModel.getApplianceName();
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
            // Puts the cursor after the name, so typing continues at the end.
            mEtName.setSelection(name.length());
        }
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are dropped, so an entry of only spaces counts as empty.
                String newName = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    Toast.makeText(activity, R.string.ir_name_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                closeInputMethod(mEtName);
                // The model is changed before the save. If the save fails it still holds the new
                // name, and another tap saves again.
                mOgeIRDeviceModel.setApplianceName(newName);
                saveAndFinish(activity, mOgeIRDeviceModel);
            }
        });
    }

    /**
     * Saves the appliance on the server, then answers the screen's caller with it under
     * "OgeIRDeviceModel"; when that fails the screen stays.
     */
    static void saveAndFinish(final Activity activity, final OgeIRDeviceModel model) {
        // The whole model is sent, so every field the caller changed, whether the name or the
        // brand and model, is saved in one request.
        SeeTimeSmartSDK.updateIRDevice(model, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                Intent intent = new Intent();
                intent.putExtra("OgeIRDeviceModel", model);
                // RESULT_OK is Activity's constant, and the activity passed in, not this class, is
                // the one that sets the result.
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            }

            @Override
            public void error(IRequest request, IResponse response) {
                super.error(request, response);
                // On error or timeout the activity stays open with its input, so the user can try
                // again.
                Toast.makeText(activity, R.string.op_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                Toast.makeText(activity, R.string.op_timeout, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
