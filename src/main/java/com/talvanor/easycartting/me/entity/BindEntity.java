/*
 * Adds a single int payload to BaseEntity; an unset value reads as 0.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

/**
 * 是否有绑定人信息
 */
public class BindEntity extends BaseEntity {

    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
