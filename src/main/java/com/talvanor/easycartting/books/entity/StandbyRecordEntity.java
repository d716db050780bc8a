/*
 * Carries a list of StandbyRecordInfo as the data payload of a BaseEntity response. The list is
 * null until set, not empty.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class StandbyRecordEntity extends BaseEntity {
    List<StandbyRecordInfo> data;

    public List<StandbyRecordInfo> getData() {
        return data;
    }

    public void setData(List<StandbyRecordInfo> data) {
        this.data = data;
    }
}
