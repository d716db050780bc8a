package com.talvanor.easycartting.books.entity;

/**
 * An item bought in a week, by whom and when.
 */
public class StatisticsWeekGoodsInfo {
    String item;
    String nickname;
    long buyTime;

    public String getItem() {
        return item;
    }

    public String getNickname() {
        return nickname;
    }

    public long getBuyTime() {
        return buyTime;
    }
}
