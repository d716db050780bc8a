/*
 * Wraps a StatisticsWeekBookInfo payload as the data field of a BaseEntity reply, through a plain
 * getter and setter.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class StatisticsWeekBookEntity extends BaseEntity {


    StatisticsWeekBookInfo data;

    public StatisticsWeekBookInfo getData() {
        return data;
    }

    public void setData(StatisticsWeekBookInfo data) {
        this.data = data;
    }



}
