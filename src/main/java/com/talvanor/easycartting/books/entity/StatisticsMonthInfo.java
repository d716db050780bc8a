package com.talvanor.easycartting.books.entity;

/**
 * A month's total payout.
 */
public class StatisticsMonthInfo {
    int month;
    double payout;

    public StatisticsMonthInfo(int month, double payout) {
        this.month = month;
        this.payout = payout;
    }

    public int getMonth() {
        return month;
    }

    public double getPayout() {
        return payout;
    }

    public void setPayout(double payout) {
        this.payout = payout;
    }
}
