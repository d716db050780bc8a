/*
 * Holds a year and a month, plus a list of day entries that starts empty.
 */
package com.talvanor.easycartting.tobuy.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One month of the date picker, with its days.
 */
public class AddGoodsTimeData {
    int year;
    int month;
    /**
     * The getter returns this list itself, so callers add the days to it directly.
     */
    List<AddGoodsTimeInfo> addGoodsTimeInfos = new ArrayList<>();

    public AddGoodsTimeData(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public List<AddGoodsTimeInfo> getAddGoodsTimeInfos() {
        return addGoodsTimeInfos;
    }
}
