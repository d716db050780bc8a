/*
 * Carries a list of StatisticalTypeInfo as the data payload of a BaseEntity response. The list is
 * null until set, not empty.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class StatisticalTypeEntity extends BaseEntity {
    List<StatisticalTypeInfo> data;

    public List<StatisticalTypeInfo> getData() {
        return data;
    }

    public void setData(List<StatisticalTypeInfo> data) {
        this.data = data;
    }
}
