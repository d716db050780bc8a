/*
 * Holds one access_token string in a standalone class, not a BaseEntity subclass; it stays null
 * until setAccess_token runs.
 */
package com.talvanor.easycartting.me.entity;

/**
 * 添加组人脸AccessToken
 */
public class FaceAccessToken {

    String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
