package com.dalvevio.http;

/**
 * Receives the data of a successful HTTP task on the main thread.
 */
public interface HttpResponseCallback<T> {

    /**
     * GetVirtualDeviceTypeTask calls this only with a non-null list.
     */
    void onSuccess(T data);
}
