/*
 * Holds two integer counts and a list of ReceiptsRecordInfo records, which the plain setters store
 * and the getters return unchanged.
 */
package com.talvanor.easycartting.books.entity;

import java.util.List;

public class StatisticsWeekBookInfo {

    int noRecordNum;
    int recordNum;
    /**
     * Kept as the reference passed to setList, and null until that setter is called.
     */
    List<ReceiptsRecordInfo> list;

    public int getNoRecordNum() {
        return noRecordNum;
    }

    public void setNoRecordNum(int noRecordNum) {
        this.noRecordNum = noRecordNum;
    }

    public int getRecordNum() {
        return recordNum;
    }

    public void setRecordNum(int recordNum) {
        this.recordNum = recordNum;
    }

    public List<ReceiptsRecordInfo> getList() {
        return list;
    }

    public void setList(List<ReceiptsRecordInfo> list) {
        this.list = list;
    }



}
