/*
 * Holds a statistics result made of two ToBuyInfo lists, details and list, plus a float rate. It
 * is a plain holder whose fields stay null or 0 until set.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.List;

public class StatisticalData {
    List<ToBuyInfo> details;
    float rate;
    List<ToBuyInfo> list;

    public void setRate(float rate) {
        this.rate = rate;
    }

    public List<ToBuyInfo> getDetails() {
        return details;
    }

    public void setDetails(List<ToBuyInfo> details) {
        this.details = details;
    }

    public float getRate() {
        return rate;
    }

    public List<ToBuyInfo> getList() {
        return list;
    }

    public void setList(List<ToBuyInfo> list) {
        this.list = list;
    }


}
