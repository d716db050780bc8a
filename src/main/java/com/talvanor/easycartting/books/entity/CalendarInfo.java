package com.talvanor.easycartting.books.entity;

/**
 * One month of a calendar: days holds its weeks, a row of day numbers each (0 none).
 */
public class CalendarInfo {
    int year;
    int month;
    int[][] days;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Returns the stored array itself. A 0 cell holds no day of this month.
     */
    public int[][] getDays() {
        return days;
    }
}
