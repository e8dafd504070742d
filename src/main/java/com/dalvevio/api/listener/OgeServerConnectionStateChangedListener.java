package com.dalvevio.api.listener;

/**
 * 服务器连接状态回调. Registered under the key "OgeServerConnectionStateChangedListener".
 */
public interface OgeServerConnectionStateChangedListener {

    /**
     * @param connected true once logged in on the server, false when the link dropped
     */
    void didReceiverServerConnectionStateChanged(boolean connected);
}
