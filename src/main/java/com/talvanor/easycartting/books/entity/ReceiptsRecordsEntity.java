/*
 * Carries a list of ReceiptsRecordInfo as the data payload of a BaseEntity response. The list is
 * null until set, not empty.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class ReceiptsRecordsEntity extends BaseEntity {
    List<ReceiptsRecordInfo> data;

    public List<ReceiptsRecordInfo> getData() {
        return data;
    }

    public void setData(List<ReceiptsRecordInfo> data) {
        this.data = data;
    }
}
