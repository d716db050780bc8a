/*
 * Innermost level: the unit string, reached as hits.hits[i]._source.unit.
 */
package com.talvanor.easycartting.tobuy.entity;

public class RecommendUnitInfo1 {
    String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
