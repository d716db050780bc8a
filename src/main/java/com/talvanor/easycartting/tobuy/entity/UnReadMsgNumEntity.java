/*
 * Response wrapper whose data is a single int value, not a list.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class UnReadMsgNumEntity extends BaseEntity {

    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
