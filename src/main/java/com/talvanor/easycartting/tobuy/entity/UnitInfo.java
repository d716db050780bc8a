/*
 * A unit's name and selected flag, with getters only.
 */
package com.talvanor.easycartting.tobuy.entity;

/**
 * A unit to choose.
 */
public class UnitInfo {
    String unit;
    boolean selector;

    public String getUnit() {
        return unit;
    }

    public boolean isSelector() {
        return selector;
    }
}
