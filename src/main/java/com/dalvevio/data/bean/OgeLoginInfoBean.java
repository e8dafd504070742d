/*
 * Serializable pair of username and password for the account last used; the constructors and
 * setters store the given strings as they are, so either may be null.
 */
package com.dalvevio.data.bean;

import java.io.Serializable;

/**
 * 上次登录的账号，password 为本地加密后的密码
 */
public class OgeLoginInfoBean implements Serializable {

    private String username;
    private String password;

    public OgeLoginInfoBean() {
    }

    /**
     * Nothing checks the arguments here, and an empty string is stored like any other.
     */
    public OgeLoginInfoBean(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
