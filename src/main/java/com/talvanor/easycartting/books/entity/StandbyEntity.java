/*
 * Carries one StanbyInfo as the data payload of a BaseEntity response. It is null until set.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class StandbyEntity extends BaseEntity {
    StanbyInfo data;

    public StanbyInfo getData() {
        return data;
    }

    public void setData(StanbyInfo data) {
        this.data = data;
    }
}
