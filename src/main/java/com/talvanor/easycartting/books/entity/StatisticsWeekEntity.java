/*
 * Wraps a StatisticsWeekInfo payload as the data field of a BaseEntity reply, through a plain
 * getter and setter.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class StatisticsWeekEntity extends BaseEntity {


    StatisticsWeekInfo data;

    public StatisticsWeekInfo getData() {
        return data;
    }

    public void setData(StatisticsWeekInfo data) {
        this.data = data;
    }



}
