/*
 * Response wrapper with a list of ReceiptsInfo in data. Serializing it fails with
 * NotSerializableException unless the list and every element in it are serializable.
 */
package com.talvanor.easycartting.tally.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ReceiptsEntity1 extends BaseEntity implements Serializable {
    List<ReceiptsInfo> data;

    public List<ReceiptsInfo> getData() {
        return data;
    }

    public void setData(List<ReceiptsInfo> data) {
        this.data = data;
    }

}
