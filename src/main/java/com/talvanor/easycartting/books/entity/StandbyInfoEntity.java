/*
 * Carries one StandbyRecordInfo as the data payload of a BaseEntity response. It is null until
 * set.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class StandbyInfoEntity extends BaseEntity {
    StandbyRecordInfo data;

    public StandbyRecordInfo getData() {
        return data;
    }

    public void setData(StandbyRecordInfo data) {
        this.data = data;
    }
}
