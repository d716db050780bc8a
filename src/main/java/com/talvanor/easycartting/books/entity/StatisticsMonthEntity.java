/*
 * Carries a list of StatisticsMonthInfo as the data payload of a BaseEntity response. The list is
 * null until set, not empty.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class StatisticsMonthEntity extends BaseEntity {

    List<StatisticsMonthInfo> data;

    public List<StatisticsMonthInfo> getData() {
        return data;
    }

    public void setData(List<StatisticsMonthInfo> data) {
        this.data = data;
    }
}
