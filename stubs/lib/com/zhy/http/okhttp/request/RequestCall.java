// Stand-in for the zhy okhttputils library (com.zhy.http.okhttp), which is not served from Maven
// Central. Written from the app's calls only.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

/**
 * One built request, ready to be sent. The request id handed to the callbacks is always 0.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(Callback<?> callback) {
        // There is no cancel() or per-request timeout here, unlike the library's RequestCall.
        OkHttpUtils.getInstance().execute(request, 0, callback);
    }
}
