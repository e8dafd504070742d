package com.dalvevio.appupdate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dalvevio.common.L;
import com.dalvevio.common.entity.NewAppVersionEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本: downloads the apk of the version given to startService into
 * AppUpdateManager.getAppDownloadFilePath, then offers it to the installer and stops.
 */
public class DownAPKService extends Service {

    private static final String TAG = "DownAPKService";
    private static final String EXTRA_ENTITY = "newAppVersionEntity";

    public static void startService(Context context, NewAppVersionEntity entity) {
        Intent intent = new Intent(context, DownAPKService.class);
        intent.putExtra(EXTRA_ENTITY, entity);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // If there is no intent or no version, this start stops at once and nothing is downloaded.
        final NewAppVersionEntity entity = intent == null ? null
                : (NewAppVersionEntity) intent.getSerializableExtra(EXTRA_ENTITY);
        if (entity == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The download blocks on the network, so it runs on its own thread. Android forbids
        // network calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(AppUpdateManager.getAppDownloadFilePath(entity));
                final boolean done = download(entity.getDownloadAddress(), file);
                // The install and stopSelf are posted back to the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            AppUpdateManager.installApk(DownAPKService.this, file);
                        }
                        // stopSelf(startId) stops the service only if this is its latest start. An
                        // overlapping start keeps it alive until that start's own download ends.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // If the process is killed, the system does not restart the service, so the download is
        // not resumed.
        return START_NOT_STICKY;
    }

    /**
     * Writes to a temporary file first, so a broken download never stands as the apk.
     */
    private static boolean download(String url, File file) {
        // For example, ".../app_2.1.0.apk.part".
        File part = new File(file.getPath() + ".part");
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    return false;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            // The apk path exists only once the whole body is written. A failed rename counts as a
            // failed download.
            return part.renameTo(file);
        } catch (Exception e) {
            L.e(TAG, "下载失败 " + e.getMessage());
            // Any error removes the partial file, so the next try starts clean.
            part.delete();
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
