package com.dalvevio.task;

import android.os.AsyncTask;

import com.dalvevio.common.L;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传图片到对象存储. The file is sent with one HTTP PUT to the upload address the server handed
 * out (a pre-signed object address), and the callback hears the outcome on the main thread.
 */
public class OSSUploadAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = "OSSUploadAsyncTask";
    private static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");

    private final File mFile;
    private final String mUploadUrl;
    private final OSSPictureUploadCallback mCallback;

    public OSSUploadAsyncTask(File file, String uploadUrl, OSSPictureUploadCallback callback) {
        mFile = file;
        mUploadUrl = uploadUrl;
        mCallback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // A new client per upload. The read timeout keeps OkHttp's default.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(mUploadUrl)
                    .put(RequestBody.create(MEDIA_TYPE_JPEG, mFile))
                    .build();
            Response response = client.newCall(request).execute();
            try {
                return response.isSuccessful();
            } finally {
                // The response is closed in finally so its connection is released on every path,
                // including a failed status.
                response.close();
            }
        } catch (Exception e) {
            L.e(TAG, "上传失败 " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (mCallback == null) {
            return;
        }
        // doInBackground only returns true or false, so unboxing here never meets null.
        if (success) {
            mCallback.success(mFile.getAbsolutePath());
        } else {
            mCallback.failed(mFile.getAbsolutePath());
        }
    }

    /**
     * Outcome of one picture upload; both methods get the local path of the picture.
     */
    public interface OSSPictureUploadCallback {

        void success(String filePath);

        void failed(String filePath);
    }
}
