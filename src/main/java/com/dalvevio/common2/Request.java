package com.dalvevio.common2;

/**
 * A request made by {@link RequestBuilder}. The serial is taken from the packet when it is built,
 * so a request can be registered before it is written.
 */
public class Request implements IRequest {

    private byte[] requestBody;
    private IResponseCallback responseCallback;
    /**
     * true: sent to a device on the LAN; false: sent through the server.
     */
    private boolean local;
    /**
     * true: the reply comes later as a separate report, so the direct reply does not end the
     * request.
     */
    private boolean needAsyncResponse;
    private Object device;
    private Object tag;
    /**
     * Stays 0 when the request was built without a body.
     */
    private short serial;
    private long sendTime;
    /**
     * volatile: the reply is marked on one thread and read on another, by whatever checks whether
     * the request timed out.
     */
    private volatile boolean response;
    private boolean before = true;
    private boolean after = true;

    /**
     * Package-private: requests come from RequestBuilder, which reads the serial from the body.
     */
    Request(byte[] requestBody, IResponseCallback responseCallback, boolean local,
            boolean needAsyncResponse, Object device, Object tag) {
        this.requestBody = requestBody;
        this.responseCallback = responseCallback;
        this.local = local;
        this.needAsyncResponse = needAsyncResponse;
        this.device = device;
        this.tag = tag;
        // The clock starts when the request is constructed by RequestBuilder.build(), not when the
        // packet is written.
        this.sendTime = System.currentTimeMillis();
    }

    @Override
    public byte[] getRequestBody() {
        return requestBody;
    }

    @Override
    public short getSerial() {
        return serial;
    }

    @Override
    public void setSerial(short serial) {
        this.serial = serial;
    }

    @Override
    public IResponseCallback getResponseCallback() {
        return responseCallback;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isNeedAsyncResponse() {
        return needAsyncResponse;
    }

    /**
     * The device the request is for (an OgeCommonDeviceModel), or null for server requests.
     */
    public Object getDevice() {
        return device;
    }

    /**
     * When the request was built, in milliseconds.
     */
    public long getSendTime() {
        return sendTime;
    }

    /**
     * true once a reply for this request arrived; a request without reply times out.
     */
    public boolean isResponse() {
        return response;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    /**
     * Whether before() is called for this request.
     */
    public boolean isBefore() {
        return before;
    }

    /**
     * Whether after() is called for this request.
     */
    public boolean isAfter() {
        return after;
    }
}
