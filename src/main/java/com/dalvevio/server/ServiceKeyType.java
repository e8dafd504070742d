package com.dalvevio.server;

/**
 * 服务器列表中的服务类型. getKey() is the "ServiceKey" value of a node in the server list
 * (compared without case).
 */
public enum ServiceKeyType {
    /** 应用通信 主机 (TCP) */
    APPComm("APPComm"),
    /** 应用通信 备机 (TCP) */
    APPCommSpare("APPCommSpare"),
    /** 应用网关 (TCP) */
    APPGateway("APPGateway"),
    /** 应用网关 备机 (TCP) */
    APPGatewaySpare("APPGatewaySpare"),
    CAPI("CAPI"),
    PAPI("PAPI"),
    FishWeb("FishWeb"),
    IRAPI("IRAPI"),
    DOCAPI("DOCAPI"),
    DOCWeb("DOCWeb"),
    DOCWeb2("DOCWeb2"),
    CommunityWeb("CommunityWeb");

    /**
     * Compared with a server list node's ServiceKey ignoring case, so the case of these keys need
     * not match the server's.
     */
    private final String key;

    ServiceKeyType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
