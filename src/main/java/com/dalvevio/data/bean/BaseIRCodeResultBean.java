package com.dalvevio.data.bean;

import java.io.Serializable;

/**
 * 红外码库服务器的返回结果
 * <p>
 * errorCode 0 is success. For the one-key match query, taskStatus tells how far the match is
 * (3 finished, 0 and 4 failed) and beingResult whether it found anything (0 none).
 *
 * @param <T> the type of data
 */
public class BaseIRCodeResultBean<T> implements Serializable {

    /**
     * 0 means success; check it before reading taskStatus, beingResult or data.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * Only set for the one-key match query. An int left unset reads 0, which counts as failed, so
     * check errorCode first.
     */
    private int taskStatus;
    private int beingResult;
    /**
     * Null when the answer carries no data part.
     */
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getBeingResult() {
        return beingResult;
    }

    public void setBeingResult(int beingResult) {
        this.beingResult = beingResult;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
