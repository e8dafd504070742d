package com.dalvevio.common2;

import com.dalvevio.data.bean.OgeUserLoginBean;

/**
 * The long connection to the server.
 */
public interface IConnection {

    void init();

    void deInit();

    void connectToServer();

    void disconnectServer();

    boolean isConnected();

    boolean isConnecting();

    /**
     * Time of the last packet received, in milliseconds.
     */
    long getLastResonseTime();

    /**
     * Milliseconds, like getLastResonseTime.
     */
    void setLastResonseTime(long lastResonseTime);

    void stopSendHeart();

    /**
     * Registers the request under its serial and sends its body.
     */
    boolean send(IRequest request);

    /**
     * Sends a packet nobody waits a reply for.
     */
    boolean send(byte[] buffer);

    /**
     * Checks the server named in the login reply; starts the heartbeat or reconnects.
     */
    boolean checkServerInfo(OgeUserLoginBean model);

    void setClickLoginBtn(boolean clickLoginBtn);

    void setLoginSuccess(boolean loginSuccess);
}
