package com.dalvevio.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dalvevio.MyApplication;

import com.dalvevio.common.entity.NewAppVersionEntity;

import java.io.File;

/**
 * 应用升级: opens the upgrade dialog for a newer version, names the file its apk is downloaded
 * to, and hands a downloaded apk to the system installer.
 */
public class AppUpdateManager {

    /**
     * Opens AppUpgradeDialogActivity for the version. isNeedIgnore: the user may skip this
     * version (a forced update overrides it in the dialog).
     */
    public static void startUpgradeDialogActivity(Context context, NewAppVersionEntity entity, boolean isNeedIgnore) {
        Intent intent = new Intent(context, AppUpgradeDialogActivity.class);
        intent.putExtra("newAppVersionEntity", entity);
        intent.putExtra("isNeedIgnore", isNeedIgnore);
        // A Context that is not an Activity, such as a service or the application, has no task to
        // start into. Without FLAG_ACTIVITY_NEW_TASK, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * One file per version in the app's external files ("apk" folder), so a finished download of
     * the same version is found again.
     */
    public static String getAppDownloadFilePath(NewAppVersionEntity entity) {
        Context context = MyApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, so the apk then
        // goes to internal storage.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "apk");
        dir.mkdirs();
        // A version of "2.1.0" gives ".../apk/app_2.1.0.apk", so every download of one version
        // uses the same path.
        return new File(dir, "app_" + entity.getAppVersion() + ".apk").getAbsolutePath();
    }

    /**
     * Asks the system installer to install the apk, shared through the app's FileProvider.
     */
    public static void installApk(Context context, File file) {
        try {
            // The authority is read from the FileProvider declared in the manifest. If none is
            // declared, the lookup throws and the catch below ends the install.
            String authority = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, FileProvider.class), 0).authority;
            Uri uri = FileProvider.getUriForFile(context, authority, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The installer reads the apk through the content uri, so it needs the read grant.
            // NEW_TASK is needed because the caller may be the download service.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
