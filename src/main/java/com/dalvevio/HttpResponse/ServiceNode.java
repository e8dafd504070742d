package com.dalvevio.HttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the server list. A region node carries its ServiceNodeCode and the list of services
 * inside it; a service node carries its ServiceKey and the external address and port the app uses.
 */
public class ServiceNode implements Serializable {

    private String ServiceNodeCode;
    /**
     * Same type, nested one level. A region node fills it, and its entries are the service nodes.
     */
    private List<ServiceNode> ServiceNodeConfigList;
    private String ServiceKey;
    private String ExternalUrl;
    /**
     * Gson leaves 0 when the reply carries no port.
     */
    private int ExternalPort;

    public String getServiceNodeCode() {
        return ServiceNodeCode;
    }

    public List<ServiceNode> getServiceNodeConfigList() {
        return ServiceNodeConfigList;
    }

    public String getServiceKey() {
        return ServiceKey;
    }

    public String getExternalUrl() {
        return ExternalUrl;
    }

    public int getExternalPort() {
        return ExternalPort;
    }
}
