/*
 * One hit, whose _source holds the RecommendUnitInfo1 that carries the unit text.
 */
package com.talvanor.easycartting.tobuy.entity;

public class RecommendUnitInfo {
    RecommendUnitInfo1 _source;

    public RecommendUnitInfo1 get_source() {
        return _source;
    }

    public void set_source(RecommendUnitInfo1 _source) {
        this._source = _source;
    }
}
