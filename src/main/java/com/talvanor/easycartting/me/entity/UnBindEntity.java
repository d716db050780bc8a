/*
 * Carries a single int payload alongside whatever BaseEntity supplies, exposed through a plain
 * getter and setter.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class UnBindEntity extends BaseEntity {
    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
