/*
 * Shows a custom dialog with brand and model fields, filled in when non-empty values are given,
 * and passes the trimmed entries to OnConfirmClickListener when OK is tapped. The dialog is shown
 * as soon as it is constructed. Cancel dismisses it, but OK leaves it open, so the caller closes
 * it with dismisss.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevio.superapp.R;

/**
 * 红外转发一键匹配--->》手动输入品牌信息
 */
public class EnterBrandInfoDialog {
    Context context;
    AlertDialog ad;
    TextView queding, quxiao;
    EditText mEditTextBrand;
    EditText mEditTextModel;
    OnConfirmClickListener mOnConfirmClickListener;

    public EnterBrandInfoDialog(Context context, String brand, String model) {
        this.context = context;
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // default content that show installed.
        ad = new AlertDialog.Builder(context).create();
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_enter_brand_info);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts in the custom layout bring up the soft
        // keyboard.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        queding = (TextView) window.findViewById(R.id.tv_ok);
        quxiao = (TextView) window.findViewById(R.id.tv_cancel);
        mEditTextBrand = (EditText) window.findViewById(R.id.et_brand_name);
        mEditTextModel = (EditText) window.findViewById(R.id.et_model);
        if (!TextUtils.isEmpty(brand)) {
            mEditTextBrand.setText(brand);
            // Moves the caret to the end of the filled-in text.
            mEditTextBrand.setSelection(brand.length());
        }
        if (!TextUtils.isEmpty(model)) {
            mEditTextModel.setText(model);
            mEditTextModel.setSelection(model.length());
        }
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads both fields at click time, so an EditText swapped in through the setters
                // is the one read. Empty fields are passed on as empty strings.
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.clicked(mEditTextBrand.getText().toString().trim(), mEditTextModel.getText().toString().trim());
                }
            }
        });
    }

    public EditText getEditTextBrand() {
        return mEditTextBrand;
    }

    public void setEditTextBrand(EditText editTextBrand) {
        mEditTextBrand = editTextBrand;
    }

    public EditText getEditTextModel() {
        return mEditTextModel;
    }

    public void setEditTextModel(EditText editTextModel) {
        mEditTextModel = editTextModel;
    }

    public OnConfirmClickListener getOnConfirmClickListener() {
        return mOnConfirmClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    public void setPositiveButtonString(String res) {
        queding.setText(res);
    }

    /**
     * Safe to call after the dialog is already closed, because it only dismisses a dialog that is
     * still showing.
     */
    public void dismisss() {
        if (ad != null && ad.isShowing()) {
            ad.dismiss();
        }
    }


    public interface OnConfirmClickListener {
        /**
         * 点击确定按钮的回调
         */
        void clicked(String brandName, String model);
    }

}
