package com.dalvevio.HttpResponse;

import com.dalvevio.common.L;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * String callback shared by the app's HTTP requests. It only logs each step; subclasses call
 * super and then handle the reply themselves. Every method runs on the main thread.
 */
public class BaseStringCallback extends StringCallback {

    private static final String TAG = "BaseStringCallback";

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        // encodedPath leaves out the query string, so query values never reach the log.
        L.v(TAG, "请求开始 " + request.method() + " " + request.url().encodedPath());
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The path comes from the failed call's own request, so it is known even when no reply
        // came.
        L.e(TAG, "请求失败 " + call.request().url().encodedPath() + " : " + e.getMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        // A null reply is logged as length 0 instead of throwing.
        L.v(TAG, "请求成功 长度=" + (response == null ? 0 : response.length()));
    }
}
