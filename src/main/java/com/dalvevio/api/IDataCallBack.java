package com.dalvevio.api;

/**
 * Result of one {@link SeeTimeHttpSmartSDK} call, delivered on the main thread: onSuccess with the
 * parsed reply, or onError with the server's error code (or {@link SeeTimeHttpSmartSDK#ERROR_NETWORK}
 * / {@link SeeTimeHttpSmartSDK#ERROR_PARSE}) and a message.
 */
public interface IDataCallBack<T> {

    void onSuccess(T t);

    /**
     * -1 and -2 are the SDK's own codes. Any other value is the errorCode the server sent.
     */
    void onError(int errorCode, String message);
}
