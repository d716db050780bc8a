package com.talvanor.easycartting.books.entity;

/**
 * A market's total for a year.
 */
public class StatisicaYearMarketInfo {
    String marketName;
    String total;

    public String getMarketName() {
        return marketName;
    }

    public String getTotal() {
        return total;
    }
}
