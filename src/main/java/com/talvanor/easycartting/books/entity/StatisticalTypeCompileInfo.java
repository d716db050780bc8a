package com.talvanor.easycartting.books.entity;

/**
 * A category to show in the statistics; name is its label.
 */
public class StatisticalTypeCompileInfo {
    String key;
    String name;
    boolean selector;

    public StatisticalTypeCompileInfo(String key, String name, boolean selector) {
        this.key = key;
        this.name = name;
        this.selector = selector;
    }

    public String getKey() {
        return key;
    }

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
