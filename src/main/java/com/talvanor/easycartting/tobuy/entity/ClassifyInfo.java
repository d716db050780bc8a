/*
 * A sub-category's name and selected flag, with getters only.
 */
package com.talvanor.easycartting.tobuy.entity;

/**
 * A goods sub-category.
 */
public class ClassifyInfo {
    String name;
    boolean selector;

    public String getName() {
        return name;
    }

    public boolean isSelector() {
        return selector;
    }
}
