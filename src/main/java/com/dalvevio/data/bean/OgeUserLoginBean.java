/*
 * Serializable holder of the login reply, filled field by field through its setters; a field the
 * reply never set stays null or 0.
 */
package com.dalvevio.data.bean;

import java.io.Serializable;

/**
 * 登录应答：应连接的 TCP 服务器和心跳间隔（秒）
 */
public class OgeUserLoginBean implements Serializable {

    private String tcpServerIp;
    /**
     * A plain int, so nothing limits it to a valid port range.
     */
    private int tcpServerPort;
    /**
     * 0 when unset; nothing here sets a minimum.
     */
    private int heartBeatTime;

    public String getTcpServerIp() {
        return tcpServerIp;
    }

    public void setTcpServerIp(String tcpServerIp) {
        this.tcpServerIp = tcpServerIp;
    }

    public int getTcpServerPort() {
        return tcpServerPort;
    }

    public void setTcpServerPort(int tcpServerPort) {
        this.tcpServerPort = tcpServerPort;
    }

    public int getHeartBeatTime() {
        return heartBeatTime;
    }

    public void setHeartBeatTime(int heartBeatTime) {
        this.heartBeatTime = heartBeatTime;
    }
}
