package com.dalvevio.data.response;

import java.io.Serializable;

/**
 * 个人信息 of the logged-in user, as the account HTTP API gives it.
 */
public class UserInfoResponse implements Serializable {

    /**
     * The capitalised names are used as they stand. Renaming a field changes the Serializable
     * form.
     */
    private int UID;
    private String UserName;
    private String NickName;
    private String HeadImgThumbnailURL;

    public int getUID() {
        return UID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getNickName() {
        return NickName;
    }

    public String getHeadImgThumbnailURL() {
        return HeadImgThumbnailURL;
    }
}
