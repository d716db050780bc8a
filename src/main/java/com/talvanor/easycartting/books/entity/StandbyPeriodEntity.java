/*
 * Carries one StandbyPeriodInfo as the data payload of a BaseEntity response. It is null until
 * set.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class StandbyPeriodEntity extends BaseEntity {
    StandbyPeriodInfo data;

    public StandbyPeriodInfo getData() {
        return data;
    }

    public void setData(StandbyPeriodInfo data) {
        this.data = data;
    }
}
