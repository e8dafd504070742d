package com.dalvevio.HttpResponse;

import java.util.List;

/**
 * The data part of a GetConfigList reply: the list version, sent back as ServiceVersion on the
 * next request, and the region nodes.
 */
public class ServiceListResponse {

    private String ServiceVersion;
    /**
     * Region nodes only; each holds its services in its own ServiceNodeConfigList.
     */
    private List<ServiceNode> ServiceNodeConfigList;

    public String getServiceVersion() {
        return ServiceVersion;
    }

    public List<ServiceNode> getServiceNodeConfigList() {
        return ServiceNodeConfigList;
    }
}
