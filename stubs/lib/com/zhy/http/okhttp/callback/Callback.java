// Stand-in for the zhy okhttputils library (com.zhy.http.okhttp), which is not served from Maven
// Central. Written from the app's calls only.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the outcome of one request. parseNetworkResponse runs on a worker thread; all the other
 * methods run on the main thread.
 */
public abstract class Callback<T> {

    /**
     * The library's validateReponse hook is absent here, so a reply that is not 2xx always fails.
     */
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Turns a successful (2xx) reply into the value passed to onResponse.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
