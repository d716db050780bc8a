/*
 * Carries one StatisticalData as the data payload of a BaseEntity response. It is null until set.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class StatisticalEntity extends BaseEntity {
    StatisticalData data;

    public StatisticalData getData() {
        return data;
    }

    public void setData(StatisticalData data) {
        this.data = data;
    }
}
