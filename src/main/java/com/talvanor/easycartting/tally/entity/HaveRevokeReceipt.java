/*
 * Response wrapper whose payload is a single boolean held in data, on top of the fields in
 * BaseEntity.
 */
package com.talvanor.easycartting.tally.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class HaveRevokeReceipt extends BaseEntity {
    boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
