package com.dalvevio.superapp.DeviceModule.ir;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * 修改家电名称. Started for a result with "OgeIRDeviceModel"; the right button answers with the
 * model under the same key, renamed.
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
            mEtName.setSelection(name.length());
        }
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    Toast.makeText(activity, R.string.ir_name_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                closeInputMethod(mEtName);
                mOgeIRDeviceModel.setApplianceName(newName);
                Intent intent = new Intent();
                intent.putExtra("OgeIRDeviceModel", mOgeIRDeviceModel);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
