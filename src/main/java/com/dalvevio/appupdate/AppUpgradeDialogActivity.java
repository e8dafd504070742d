/*
 * Shows an app-update prompt as a dialog-styled activity built from a NewAppVersionEntity passed
 * in the launching intent. onCreate applies the stored language, sizes the window and then calls
 * initDate. initDate fills in the version, size and description, and checks whether the APK at the
 * download path already matches the entity's hash. If it does, OK installs that file; if not, OK
 * starts DownAPKService. For compulsory updates the cancel button is disabled, and because back
 * and outside touches are ignored, OK is then the only way out.
 */
package com.dalvevio.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalvevio.MyApplication;
import com.dalvevio.common.DrawableUtils;
import com.dalvevio.common.L;
import com.dalvevio.common.MD5;
import com.dalvevio.common.entity.NewAppVersionEntity;
import com.dalvevio.data.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 以Dialog样式显示更新界面
 */
public class AppUpgradeDialogActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "AppUpgradeDialogActivity";
    private TextView mContentTv, mApkVersionTv, mApkSizeTv;
    private TextView mTitleTv;
    private Button mBtnOk, mBtnCancel;
    /**
     * Read from the "isNeedIgnore" intent extra and forced to false when the update is compulsory.
     */
    private boolean isNeedIgnore;
    private NewAppVersionEntity newAppVersionEntity = null;
    private String versionCode;
    /**
     * When true, setCancelBtnEnable greys out and disables the cancel button.
     */
    private boolean isCompulsionPush;
    private String downloadUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with strings from the chosen
        // locale.
        switchLanguage();
        // 去除标题 放在setContentView前才有效
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upgrade_appversion_dialog_layout);

        WindowManager windowManager = getWindowManager();
        android.view.Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参数值

        // The dialog width is 90% of the display width, so a 1080 px wide screen gives 972 px.
        params.width = (int) (display.getWidth() * 0.9); //宽度为屏幕宽度的90%

        params.alpha = 0.95f;
        getWindow().setAttributes(params);


        // Together with the empty onBackPressed, this means only the buttons can close the dialog.
        setFinishOnTouchOutside(false);

        // Must follow setContentView because initDate looks up views from the inflated layout.
        initDate();
    }

    /**
     * Expects a "language-COUNTRY" string such as "zh-CN", which becomes Locale("zh", "CN"). A
     * value without a dash throws on split[1]; the exception is caught and the locale stays
     * unchanged.
     */
    public void switchLanguage() {
        try {
            String lang = MyApplication.getInstance().getCurrentLang();
            if (!TextUtils.isEmpty(lang)) {
                String[] split = lang.split("-");
                Locale locale = new Locale(split[0], split[1]);
                Resources resources = getResources();
                Configuration config = resources.getConfiguration();
                DisplayMetrics dm = resources.getDisplayMetrics();
                config.locale = locale;
                resources.updateConfiguration(config, dm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        // Passing 0 for both animations suppresses the transition when the dialog goes away.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    public void initDate() {

        // 拿到传进来的数据
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent the entity stays null and the whole setup block below is
            // skipped.
            newAppVersionEntity = (NewAppVersionEntity) intent.getSerializableExtra("newAppVersionEntity");
            isNeedIgnore = intent.getBooleanExtra("isNeedIgnore", false);
        }

        // 初始化控件
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mContentTv = (TextView) findViewById(R.id.tv_content);
        mApkVersionTv = (TextView) findViewById(R.id.tv_version);
        mApkSizeTv = (TextView) findViewById(R.id.tv_apk_size);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);

        Drawable okBackground = DrawableUtils.createSelector(this);
        Drawable cancelBackground = DrawableUtils.createSelector(this);

        mBtnOk.setBackground(okBackground);
        mBtnCancel.setBackground(cancelBackground);

        if (newAppVersionEntity != null) {

            final File file = new File(AppUpdateManager.getAppDownloadFilePath(newAppVersionEntity));

            // An already downloaded file with a matching hash turns OK into an install button, and
            // the download is skipped.
            if (checkFileIsDownload(file)) {
                mTitleTv.setText(R.string.new_version_downloaded);
                mBtnOk.setText(R.string.install_now);
                mBtnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUpdateManager.installApk(AppUpgradeDialogActivity.this, file);
                        finish();
                    }
                });
            } else {
                // This is the same view as mBtnOk, so OK falls through to onClick, which starts
                // the download.
                Button btn_newVerOk = (Button) findViewById(R.id.btn_ok);
                btn_newVerOk.setOnClickListener(this);
            }

            isCompulsionPush = newAppVersionEntity.isCompulsionPush();
            downloadUrl = newAppVersionEntity.getDownloadAddress();
            versionCode = newAppVersionEntity.getAppVersion();
            setVerNameAndCode("" + versionCode);
            setApkSize(newAppVersionEntity.getApkFileLength());

            // The description is HTML, and the resulting Spanned selects the Spanned overload of
            // setUpdateDesc.
            setUpdateDesc(Html.fromHtml(newAppVersionEntity.getVersionDesc()));

            if (isCompulsionPush) {
                isNeedIgnore = false;
            }
            // Cancel button
            setCancelBtnEnable(isCompulsionPush);
        }
    }

    /**
     * 检查新版本是否已经下载
     */
    private boolean checkFileIsDownload(File file) {
        // Computes the file's MD5 string, keeps the 16 characters at indexes 8 to 23, and compares
        // them with getHash() ignoring case. Any exception, including a digest shorter than 24
        // characters, yields false.
        try {
            String fileMd5 = MD5.getFileMD5(file);
            if (!TextUtils.isEmpty(fileMd5)) {
                fileMd5 = fileMd5.substring(8, 24);
            }

            L.e(TAG, "checkFileIsDownload fileMd5=" + fileMd5);
            if (file.exists() && fileMd5 != null && fileMd5.equalsIgnoreCase(newAppVersionEntity.getHash())) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Only reached for OK in the download case, because the install case sets its own
        // listener. The cancel button is registered here only for non-compulsory updates.
        if (v.getId() == R.id.btn_ok) {
            DownAPKService.startService(this, newAppVersionEntity);
            finish();
        } else {
            finish();
        }
    }


    /**
     * A true argument means the update is compulsory, so the button is disabled and drawn in grey;
     * false wires it to onClick, which simply finishes.
     */
    void setCancelBtnEnable(boolean isCompulsionPush) {
        Button btn_newVerCancel = (Button) findViewById(R.id.btn_cancel);
        if (!isCompulsionPush) {
            btn_newVerCancel.setOnClickListener(this);
        } else {
            btn_newVerCancel.setBackgroundColor(0xFF999999);
            btn_newVerCancel.setTextColor(0xFF666666);
            btn_newVerCancel.setEnabled(false);
        }
    }

    /**
     * A null or empty description hides the content view entirely instead of leaving a blank area.
     */
    void setUpdateDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            mContentTv.setVisibility(View.GONE);
        } else {
            mContentTv.setText(desc);
        }
    }

    void setUpdateDesc(Spanned desc) {
        if (TextUtils.isEmpty(desc)) {
            mContentTv.setVisibility(View.GONE);
        } else {
            mContentTv.setText(desc);
        }
    }

    void setApkSize(long apkSize) {

        // Converts bytes to MiB. For example, 1,572,864 bytes gives 1.5, and the "##.##" pattern
        // then shows at most two decimals and drops trailing zeros, so 5,242,880 bytes shows as
        // "5".
        float size = (float) (1.0 * apkSize / 1024 / 1024);
        DecimalFormat mFormat = new DecimalFormat("##.##");
        mApkSizeTv.setText(getString(R.string.apkSize) + mFormat.format(size)
                + getResources().getString(R.string.apkSizeUnit));
    }

    void setVerNameAndCode(String text) {
        mApkVersionTv.setText(text);
    }

    /**
     * Left empty on purpose so the back key cannot dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

}
