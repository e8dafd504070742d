/*
 * Gson fills these two fields from a server reply in SeeTimeHttpSmartSDK; when the reply has no
 * errorCode, the int stays at its default of 0.
 */
package com.dalvevio.HttpResponse;

import java.io.Serializable;

/**
 * 服务器HTTP应答的公共部分：errorCode 0 表示成功
 */
public class BaseResponse implements Serializable {

    private int errorCode;
    private String errorMsg;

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
}
