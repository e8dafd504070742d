/*
 * Starts the app's services through MyApplication, then logs in with the typed user name and
 * password. The last login's user name is prefilled, and the language line shows the current area;
 * tapping it opens LocaleSelectActivity, whose pick comes back through onActivityResult. login
 * checks both fields locally, hides any old message and calls userLogin with the phone's
 * language-country code. Each callback branch posts to handler and closes the progress layer; it
 * then either opens HomeActivity and finishes, or shows the refusal code or the timeout in
 * tvLoginMessage. An "isServiceUpdate" extra shows the session-ended message as soon as the screen
 * opens.
 */
package com.dalvevio.superapp.UserModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevio.HttpResponse.LanguageArea;
import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.bean.OgeLoginInfoBean;
import com.dalvevio.data.utils.LanguageUtils;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.DeviceModule.home.HomeActivity;
import com.dalvevio.superapp.R;

/**
 * The launcher: starts the app's services and logs the user in with name and password. A login
 * the server refuses, or an empty field, is shown here; a successful one opens the home screen.
 */
public class LoginActivity extends BaseCompatActivity {

    private EditText etUserName;
    private EditText etPassword;
    private TextView tvLoginMessage;
    private TextView tvLanguage;
    /**
     * Request code for the language picker, checked in onActivityResult so other results are
     * ignored.
     */
    private static final int REQUEST_LANGUAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_login);
        MyApplication.getInstance().start();
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvLoginMessage = (TextView) findViewById(R.id.tv_login_message);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // Only the user name of the last login is prefilled; the password field stays empty.
        OgeLoginInfoBean lastLogin = SeeTimeSmartSDK.getInstance().getLoginInfo();
        if (lastLogin != null) {
            etUserName.setText(lastLogin.getUsername());
        }
        tvLanguage = (TextView) findViewById(R.id.tv_language);
        showLanguage();
        tvLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, LocaleSelectActivity.class), REQUEST_LANGUAGE);
            }
        });
        // The server ended the session (error 100): the user has to log in again.
        if (getIntent().getBooleanExtra("isServiceUpdate", false)) {
            showMessage(getString(R.string.login_session_ended));
        }
    }

    /**
     * The area picked in LocaleSelectActivity is kept (LANG_KEY) for the next start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LANGUAGE && resultCode == RESULT_OK) {
            // A RESULT_OK from the picker carries the chosen LanguageArea under "Item"; a
            // cancelled pick changes nothing.
            LanguageArea area = (LanguageArea) data.getSerializableExtra("Item");
            MyApplication.getInstance().setCurrentLang(area.getLanguageAreaCode());
            showLanguage();
        }
    }

    private void showLanguage() {
        LanguageArea area = MyApplication.getInstance().getLanguageArea();
        // With no area set, the placeholder gets an empty name instead of a call on null.
        tvLanguage.setText(getString(R.string.login_language, area == null ? "" : area.getLanguageName()));
    }

    private void login() {
        String userName = etUserName.getText().toString().trim();
        // The password is not trimmed, so spaces in it count, while the user name is trimmed.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            // setError marks the field and the method returns before any request, so an empty
            // field never reaches userLogin.
            etUserName.setError(getString(R.string.login_empty_user_name));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            etPassword.setError(getString(R.string.login_empty_password));
            return;
        }
        // Hides the message from an earlier attempt or the session-ended notice before the new
        // try.
        tvLoginMessage.setVisibility(View.GONE);
        showProgressLayer("", getString(R.string.login_logging_in));
        SeeTimeSmartSDK.userLogin(userName, password, LanguageUtils.getLanguageCountryCode(this), new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // The UI work is posted to handler so that closing the layer and changing screens
                // run on the handler's thread, whichever thread the SDK calls back on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeProgressLayer();
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        // finish removes the login screen, so going back from home does not return
                        // to it.
                        finish();
                    }
                });
            }

            @Override
            public void error(IRequest request, final IResponse response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeProgressLayer();
                        // The server's error code fills the login_refused text, so the user sees
                        // which refusal it was.
                        showMessage(getString(R.string.login_refused, response.getErrorCode()));
                    }
                });
            }

            @Override
            public void timeout(IRequest request) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeProgressLayer();
                        showMessage(getString(R.string.login_timeout));
                    }
                });
            }
        });
    }

    private void showMessage(String message) {
        tvLoginMessage.setText(message);
        tvLoginMessage.setVisibility(View.VISIBLE);
    }
}
