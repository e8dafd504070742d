package com.dalvevio.common2;

/**
 * A request sent to the server or to a device. The body is a whole protocol packet; its serial is
 * what the reply is matched by.
 */
public interface IRequest {

    /**
     * The whole packet to send, header included.
     */
    byte[] getRequestBody();

    /**
     * Two waiting requests with one serial cannot be told apart by their replies.
     */
    short getSerial();

    /**
     * A reply carries this value at offset 12 of its header.
     */
    void setSerial(short serial);

    /**
     * May be null when nobody waits for the reply.
     */
    IResponseCallback getResponseCallback();

    /**
     * Any value the sender keeps with the request, read back in the callbacks.
     */
    Object getTag();
}
