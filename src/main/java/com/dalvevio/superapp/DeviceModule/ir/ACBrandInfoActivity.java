/*
 * Shows an IR appliance's brand name and model from the passed OgeIRDeviceModel and edits both
 * through EnterBrandInfoDialog. The confirm callback writes the two values into the same model and
 * hands it to IRDeviceChangeNameActivity.saveAndFinish, which saves it on the server and closes
 * the screen with the model as its result.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

/**
 * 品牌信息 of an IR appliance. Started for a result with "OgeIRDeviceModel"; tapping brand or model
 * opens EnterBrandInfoDialog, and its confirm saves the new brand name and appliance model on the
 * server and answers with the model under the same key.
 */
public class ACBrandInfoActivity extends BaseCompatActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_brand)
    TextView mTvBrand;
    @Bind(R.id.tv_model)
    TextView mTvModel;

    /**
     * Read once in onCreate and changed in place by the dialog's confirm, so the result still
     * carries every other field as it came in.
     */
    private OgeIRDeviceModel mOgeIRDeviceModel;
    EnterBrandInfoDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_ac_brand_info);
        ButterKnife.bind(this);
        mOgeIRDeviceModel = (OgeIRDeviceModel) getIntent().getSerializableExtra("OgeIRDeviceModel");
        setNavBarBackListener(mNavBar);
        mTvBrand.setText(getString(R.string.ir_brand) + ": " + nonNull(mOgeIRDeviceModel.getBrandName()));
        mTvModel.setText(getString(R.string.ir_model) + ": " + nonNull(mOgeIRDeviceModel.getApplianceModel()));
    }

    /**
     * String concatenation would print a null brand or model as the text "null", so an empty
     * string is shown instead.
     */
    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    @OnClick({R.id.tv_brand, R.id.tv_model})
    public void onBrandClicked() {
        // Built anew on each tap and seeded with the model's current brand and model. It is kept
        // in the field so the confirm callback can dismiss it.
        mDialog = new EnterBrandInfoDialog(activity, mOgeIRDeviceModel.getBrandName(), mOgeIRDeviceModel.getApplianceModel());
        mDialog.setOnConfirmClickListener(new EnterBrandInfoDialog.OnConfirmClickListener() {
            @Override
            public void clicked(String brandName, String model) {
                mDialog.dismisss();
                mOgeIRDeviceModel.setBrandName(brandName);
                mOgeIRDeviceModel.setApplianceModel(model);
                IRDeviceChangeNameActivity.saveAndFinish(activity, mOgeIRDeviceModel);
            }
        });
    }
}
