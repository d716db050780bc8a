package com.talvanor.easycartting.login.entity;

import java.io.Serializable;

/**
 * A login answer: the session tokens and the user; userId 0 is a WeChat account with no user
 * yet, which wxCode signs up. The phone number is set locally when a new phone is signed up.
 */
public class LoginInfo implements Serializable {
    /**
     * Gson fills these fields by name, so renaming one breaks parsing unless the server's key
     * changes with it.
     */
    String accessToken;
    String refreshToken;
    long expiresTime;
    long userId;
    String wxCode;
    String phonenumber;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getWxCode() {
        return wxCode;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
