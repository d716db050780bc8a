package com.talvanor.easycartting.books.entity;

/**
 * A category's sum this month and its rate of change against last month.
 */
public class StatisticalTypeInfo {
    String name;
    double sum;
    double rate;
    boolean selector;

    public String getName() {
        return name;
    }

    public double getSum() {
        return sum;
    }

    public double getRate() {
        return rate;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
