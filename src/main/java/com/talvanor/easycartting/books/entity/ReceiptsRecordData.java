/*
 * Groups ReceiptsRecordInfo items under one month together with a monthly sum. It is a plain
 * holder with no logic beyond its constructors.
 */
package com.talvanor.easycartting.books.entity;

import java.util.ArrayList;
import java.util.List;

public class ReceiptsRecordData {
    List<ReceiptsRecordInfo> receiptsRecordInfos;

    double monthSum;
    int month;

    public ReceiptsRecordData() {
        receiptsRecordInfos = new ArrayList<>();
    }

    /**
     * Starts the group with one record, so a group built this way is never empty. The no-arg
     * constructor starts with an empty list rather than null.
     */
    public ReceiptsRecordData(double monthSum, int month, ReceiptsRecordInfo standbyRecordInfo) {
        receiptsRecordInfos = new ArrayList<>();
        this.monthSum = monthSum;
        this.month = month;
        receiptsRecordInfos.add(standbyRecordInfo);
    }

    public double getMonthSum() {
        return monthSum;
    }

    /**
     * Takes a float and widens it to the double field.
     */
    public void setMonthSum(float monthSum) {
        this.monthSum = monthSum;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<ReceiptsRecordInfo> getReceiptsRecordInfos() {
        return receiptsRecordInfos;
    }

    public void setReceiptsRecordInfos(List<ReceiptsRecordInfo> receiptsRecordInfos) {
        this.receiptsRecordInfos = receiptsRecordInfos;
    }
}
