/*
 * Holds a year with two flags. The two-argument constructor sets year and selector and leaves
 * hasData false, while the no-argument constructor leaves year at 0 and both flags false.
 */
package com.talvanor.easycartting.books.entity;

public class YearInfo {

    boolean hasData;
    int year;
    boolean selector;

    public YearInfo() {
    }

    public YearInfo(int year, boolean selector) {
        this.year = year;
        this.selector = selector;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
