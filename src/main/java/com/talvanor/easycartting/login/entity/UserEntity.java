package com.talvanor.easycartting.login.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

/**
 * Response wrapper holding the signed-in user.
 */
public class UserEntity extends BaseEntity {
    /**
     * Gson fills this by name; it stays null when the answer carries no data.
     */
    UserData data;

    public UserData getData() {
        return data;
    }
}
