package com.dalvevio.common2;

/**
 * An {@link IResponseCallback} that does nothing, so that callers override only the callbacks they
 * need.
 */
public class DefaultResponseCallback implements IResponseCallback {

    /**
     * Every body is empty, so an override need not call super.
     */
    @Override
    public void before(IRequest request) {
    }

    @Override
    public void success(IRequest request, IResponse response) {
    }

    @Override
    public void error(IRequest request, IResponse response) {
    }

    @Override
    public void timeout(IRequest request) {
    }

    @Override
    public void after(IRequest request) {
    }
}
