/*
 * Plain holder for one date choice: calendar year, month and day, a long time value, and two
 * flags, canSelector and today, read and set through getters and setters.
 */
package com.talvanor.easycartting.tobuy.entity;

public class AddGoodsTimeInfo {
    boolean canSelector;
    boolean today;
    int year;
    int month;
    int day;
    long time;

    /**
     * Leaves every number 0 and both flags false until the setters fill them.
     */
    public AddGoodsTimeInfo() {

    }

    /**
     * Sets all fields except today, which stays false until setToday is called.
     */
    public AddGoodsTimeInfo(boolean canSelector, int year, int month, int day, long time) {
        this.canSelector = canSelector;
        this.year = year;
        this.month = month;
        this.day = day;
        this.time = time;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isCanSelector() {
        return canSelector;
    }

    public void setCanSelector(boolean canSelector) {
        this.canSelector = canSelector;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
