/*
 * Groups StandbyRecordInfo items under one month, like ReceiptsRecordData but with no sum.
 */
package com.talvanor.easycartting.books.entity;

import java.util.ArrayList;
import java.util.List;

public class StandbyRecordData {
    List<StandbyRecordInfo> standbyRecordInfos;
    int month;

    public StandbyRecordData() {
        standbyRecordInfos = new ArrayList<>();
    }

    /**
     * Seeds the list with one record. The no-arg constructor leaves it empty rather than null, so
     * callers can add to it right away.
     */
    public StandbyRecordData(int month, StandbyRecordInfo standbyRecordInfo) {
        standbyRecordInfos = new ArrayList<>();
        this.month = month;
        standbyRecordInfos.add(standbyRecordInfo);
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<StandbyRecordInfo> getStandbyRecordInfos() {
        return standbyRecordInfos;
    }

    public void setStandbyRecordInfos(List<StandbyRecordInfo> standbyRecordInfos) {
        this.standbyRecordInfos = standbyRecordInfos;
    }
}
