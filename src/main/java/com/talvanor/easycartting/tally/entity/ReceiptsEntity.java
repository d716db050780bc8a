/*
 * Response wrapper with one ReceiptsInfo in data. Java serialization fails with
 * NotSerializableException unless the ReceiptsInfo held here is serializable.
 */
package com.talvanor.easycartting.tally.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.io.Serializable;

public class ReceiptsEntity extends BaseEntity implements Serializable {
    ReceiptsInfo data;

    public ReceiptsInfo getData() {
        return data;
    }

    public void setData(ReceiptsInfo data) {
        this.data = data;
    }

}
