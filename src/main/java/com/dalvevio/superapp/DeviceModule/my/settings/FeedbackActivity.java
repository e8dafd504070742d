/*
 * Collects feedback text and sends it with submitFeedback when the navigation bar's right button
 * is tapped. submit trims the text and stops with a toast when nothing is left; otherwise it shows
 * a progress layer that each callback branch closes. On success it toasts, hides the keyboard and
 * finishes; on error it toasts and leaves the text in place for another try.
 */
package com.dalvevio.superapp.DeviceModule.my.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvevio.HttpResponse.BaseResponse;
import com.dalvevio.api.IDataCallBack;
import com.dalvevio.api.SeeTimeHttpSmartSDK;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;

/**
 * Sends the user's feedback text to the server; the screen closes once the server has it.
 */
public class FeedbackActivity extends BaseCompatActivity {

    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_feedback);
        NavigationBar navBar = (NavigationBar) findViewById(R.id.nav_bar);
        setNavBarBackListener(navBar);
        mEtContent = (EditText) findViewById(R.id.et_content);
        navBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming makes text of only spaces count as empty, and the trimmed text is what gets
        // sent.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, getString(R.string.feedback_empty));
            return;
        }
        // Shown just before the request; onSuccess and onError each close it again.
        showProgressLayer(R.string.hold_on);
        SeeTimeHttpSmartSDK.submitFeedback(content, new IDataCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                closeProgressLayer();
                Toast.makeText(activity, R.string.op_success, Toast.LENGTH_SHORT).show();
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                closeInputMethod(mEtContent);
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                closeProgressLayer();
                Toast.makeText(activity, R.string.op_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
