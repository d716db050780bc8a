/*
 * Groups a list of CuisineInfo with two separate counts, todayTotal and tomorrowTotal; the counts
 * are stored as given and are not derived from the list here.
 */
package com.talvanor.easycartting.tobuy.entity;

import java.util.List;

public class CuisineData {
    int todayTotal;
    int tomorrowTotal;
    List<CuisineInfo> list;

    public int getTodayTotal() {
        return todayTotal;
    }

    public void setTodayTotal(int todayTotal) {
        this.todayTotal = todayTotal;
    }

    public int getTomorrowTotal() {
        return tomorrowTotal;
    }

    public void setTomorrowTotal(int tomorrowTotal) {
        this.tomorrowTotal = tomorrowTotal;
    }

    public List<CuisineInfo> getList() {
        return list;
    }

    public void setList(List<CuisineInfo> list) {
        this.list = list;
    }
}
