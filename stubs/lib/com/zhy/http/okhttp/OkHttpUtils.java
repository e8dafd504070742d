// Stand-in for the zhy okhttputils library (com.zhy.http.okhttp), which is not served from Maven
// Central. Written from the app's calls only; it runs real requests on okhttp 3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry point of the request builders. Every request runs on okhttp's own threads, and every
 * callback method is delivered on the main thread: onBefore, then onResponse or onError, then
 * onAfter.
 */
public class OkHttpUtils {

    private static final long TIMEOUT_SECONDS = 10;

    private static volatile OkHttpUtils sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * A GET request; the query string goes into the url.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * A POST request whose body is one string (JSON unless another media type is given).
     */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Sends the request and reports its outcome to the callback on the main thread. A reply whose
     * HTTP status is not 2xx is reported through onError.
     */
    public void execute(final Request request, final int id, final Callback<?> callback) {
        // A null callback makes this stub throw, where the library puts in a callback that does
        // nothing.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, id, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFailResult(call, new IOException("Canceled"), id, callback);
                    } else if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("HTTP " + response.code() + " from " + request.url()), id, callback);
                    } else {
                        Object result = callback.parseNetworkResponse(response, id);
                        sendSuccessResult(result, id, callback);
                    }
                } catch (Exception e) {
                    sendFailResult(call, e, id, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final int id, final Callback<?> callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResult(final Object result, final int id, final Callback<?> callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((Callback<Object>) callback).onResponse(result, id);
                callback.onAfter(id);
            }
        });
    }
}
