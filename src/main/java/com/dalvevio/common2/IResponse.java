package com.dalvevio.common2;

/**
 * The reply to an {@link IRequest}.
 */
public interface IResponse {

    /**
     * 0 on success, otherwise the errcode of the reply header.
     */
    int getErrorCode();

    /**
     * The object the parser made from the reply content; callers cast it to what they expect.
     */
    Object getResult();

    /**
     * The reply packet as it was received, header included.
     */
    byte[] getOrginResult();
}
