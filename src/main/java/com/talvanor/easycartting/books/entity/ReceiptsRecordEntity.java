/*
 * Carries one ReceiptsRecordInfo as the data payload of a BaseEntity response. The data is null
 * until set.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class ReceiptsRecordEntity extends BaseEntity {
    ReceiptsRecordInfo data;

    public ReceiptsRecordInfo getData() {
        return data;
    }

    public void setData(ReceiptsRecordInfo data) {
        this.data = data;
    }
}
