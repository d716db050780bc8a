/*
 * Holds one market name with a selected flag that a list can toggle; the name has no setter and is
 * only read.
 */
package com.talvanor.easycartting.tally.entity;

/**
 * A market to choose.
 */
public class MarketInfo {
    String name;
    boolean selector;

    public String getName() {
        return name;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
