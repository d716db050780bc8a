package com.talvanor.easycartting.login.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

/**
 * Response wrapper of login and loginWX: the session it opens.
 */
public class LoginEntity extends BaseEntity {
    /**
     * Gson fills this by name from the response; it stays null when the answer carries no data.
     */
    LoginInfo data;

    public LoginInfo getData() {
        return data;
    }
}
