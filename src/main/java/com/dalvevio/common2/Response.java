package com.dalvevio.common2;

/**
 * A reply packet with the object its parser made from it.
 *
 * @param <T> type of the parsed result
 */
public class Response<T> implements IResponse {

    private byte[] orginResult;
    private short serial;
    /**
     * Stays 0 until set, and 0 reads as success per IResponse, so a parser must set it for failed
     * replies.
     */
    private int errorCode;
    private T result;

    public Response(byte[] orginResult) {
        this.orginResult = orginResult;
    }

    public short getSerial() {
        return serial;
    }

    public void setSerial(short serial) {
        this.serial = serial;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public byte[] getOrginResult() {
        return orginResult;
    }
}
