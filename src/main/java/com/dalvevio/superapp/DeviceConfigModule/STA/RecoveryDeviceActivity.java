/*
 * Shows the STA reset guide text, a help link, a start-button label and an image for the device
 * type, and leads on to ConfigActivity. The help link opens BaseH5Activity for a result. RESULT_OK
 * with request code 199 starts configuration the same way the start button does. Both paths use
 * startConfigActivity, which forwards the config model and device type and then finishes.
 */
package com.dalvevio.superapp.DeviceConfigModule.STA;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalvevio.HttpResponse.LanguageArea;
import com.dalvevio.HttpResponse.VirtualDeviceType;
import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.server.ServerConfig;
import com.dalvevio.superapp.CommonModule.BaseH5Activity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

public class RecoveryDeviceActivity extends BaseConfigActivity {

    /**
     * Read in initViews and only forwarded to ConfigActivity.
     */
    ConfigModel model;

    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.tv_recovery_guide)
    TextView mTvRecoveryGuide;
    @Bind(R.id.tv_detail_help)
    TextView mTvDetailHelp;
    @Bind(R.id.iv_recovery_guide)
    ImageView mIvRecoveryGuide;
    @Bind(R.id.btn_start_config)
    Button mBtnStartConfig;
    /**
     * This private field hides the inherited mDeviceType the sibling screens use; every method
     * here reads this one, set from the intent in onCreate.
     */
    private VirtualDeviceType mDeviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_config_recovery_device);
        ButterKnife.bind(this);
        mDeviceType = (VirtualDeviceType) getIntent().getSerializableExtra("VirtualDeviceType");
        initViews();
    }

    private void initViews() {
        try {
            setNavBarBackListener(mNavBar);
            mNavBar.setRightVisibility(View.GONE);
            model = (ConfigModel) getIntent().getSerializableExtra("ConfigModel");
            // Underlines the help text so it reads as a link.
            mTvDetailHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Any exception from the description lookup skips the remaining text and the image,
            // since everything is in one try block.
            mTvRecoveryGuide.setText(mDeviceType.getDespBeanFromMultilingualDescribes().getSTAConfigDesp());
            mTvDetailHelp.setText(mDeviceType.getDespBeanFromMultilingualDescribes().getSTAConfigDesp2());
            mBtnStartConfig.setText(mDeviceType.getDespBeanFromMultilingualDescribes().getSTAConfigDesp3());
            Glide.with(activity).load(mDeviceType.getSTARecoverResource()).into(mIvRecoveryGuide);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_detail_help, R.id.btn_start_config})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_detail_help:
                Intent intent = new Intent(activity, BaseH5Activity.class);
                try {
                    // The page path goes first, followed by the language code, area code, access
                    // token and, through %d, the user id. The parameters start with "&", so they
                    // can only extend a query the path already has.
                    String url = "%s&LanguageCode=%s&LanguageAreaCode=%s&Token=%s&UID=%d";
                    String h5Path = mDeviceType.getDespBeanFromMultilingualDescribes().getConfigRedirect();
                    LanguageArea languageArea = MyApplication.getInstance().getLanguageArea();
                    // An empty path, or the literal text "null" in any case, uses the type's
                    // format-2 server URL.
                    if (!TextUtils.isEmpty(h5Path) && !("null".equalsIgnoreCase(h5Path))) {
                        url = String.format(url, h5Path
                                , languageArea.getLanguageCode(),
                                languageArea.getLanguageAreaCode(),
                                SeeTimeSmartSDK.getInstance().getAccessToken(),
                                SeeTimeSmartSDK.getInstance().getUid()
                        );
                        intent.putExtra("url", url);
                    } else {
                        intent.putExtra("url", ServerConfig.getFormatUrl(2, mDeviceType.getTypeValue()));
                    }
                } catch (Exception e) {
                    // Any exception while building the URL falls back to the type's format-2 URL.
                    // If that also throws, the format-1 URL with a null argument is used.
                    e.printStackTrace();
                    try {
                        intent.putExtra("url", ServerConfig.getFormatUrl(2, mDeviceType.getTypeValue()));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        intent.putExtra("url", ServerConfig.getFormatUrl(1, null));
                    }
                }
                intent.putExtra("title", getString(R.string.faq));
                intent.putExtra("type", 1);
                // Request code 199 must match the check in onActivityResult.
                startActivityForResult(intent, 199);
                break;
            case R.id.btn_start_config:
                startConfigActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as back without RESULT_OK, leave the user on this screen.
        if (resultCode == RESULT_OK && requestCode == 199) {
            startConfigActivity();
        }
    }

    private void startConfigActivity() {
        Intent intent = new Intent(this, ConfigActivity.class);
        intent.putExtra("ConfigModel", model);
        intent.putExtra("VirtualDeviceType", mDeviceType);
        startActivity(intent);
        // Finishes after starting ConfigActivity, so backing out of configuration does not return
        // to this guide.
        finish();
    }
}
