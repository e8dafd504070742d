package com.dalvevio.common2;

/**
 * Callbacks of one request. before() runs when the request goes out, then exactly one of
 * success(), error() or timeout(), and after() once success or error returned.
 */
public interface IResponseCallback {

    void before(IRequest request);

    void success(IRequest request, IResponse response);

    void error(IRequest request, IResponse response);

    /**
     * Per the contract above, after() does not follow a timeout, so cleanup that must always run
     * belongs here too.
     */
    void timeout(IRequest request);

    void after(IRequest request);
}
