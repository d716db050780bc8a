/*
 * Carries a list of StatisicaYearMarketInfo as the data payload of a BaseEntity response. The list
 * is null until set, not empty.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class StatisicaYearMarketEntity extends BaseEntity {

    List<StatisicaYearMarketInfo> data;

    public List<StatisicaYearMarketInfo> getData() {
        return data;
    }

    public void setData(List<StatisicaYearMarketInfo> data) {
        this.data = data;
    }
}
