/*
 * Collects the options of one request through chained setters, each returning the builder, and
 * turns them into a Request in build(). Any option not set stays null or false. One builder may
 * call build() more than once, and each call gives a new Request holding the same body array.
 */
package com.dalvevio.common2;

import com.dalvevio.common.ByteUtils;

/**
 * Builds a {@link Request}.
 */
public class RequestBuilder {

    private byte[] requestBody;
    private IResponseCallback callback;
    private boolean local;
    private boolean needAsyncResponse;
    private Object device;
    private Object tag;

    public RequestBuilder requestBody(byte[] requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public RequestBuilder callback(IResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    public RequestBuilder local(boolean local) {
        this.local = local;
        return this;
    }

    public RequestBuilder needAsyncResponse(boolean needAsyncResponse) {
        this.needAsyncResponse = needAsyncResponse;
        return this;
    }

    public RequestBuilder device(Object device) {
        this.device = device;
        return this;
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The serial is read from the packet, so the request can be registered under it at once.
     */
    public Request build() {
        // The Request constructor stamps its send time here, so the timeout clock starts at build,
        // not when the packet is written.
        Request request = new Request(requestBody, callback, local, needAsyncResponse, device, tag);
        // Without a body the serial stays 0, a value nextSerial never gives to a built packet.
        if (requestBody != null) {
            request.setSerial(ByteUtils.getPackageSerial(requestBody));
        }
        return request;
    }
}
