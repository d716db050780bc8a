/*
 * Middle level of the nested recommended-unit result: the hits list of RecommendUnitInfo entries.
 */
package com.talvanor.easycartting.tobuy.entity;

import java.util.List;

public class RecommendUnitData {
    List<RecommendUnitInfo> hits;

    public List<RecommendUnitInfo> getHits() {
        return hits;
    }

    public void setHits(List<RecommendUnitInfo> hits) {
        this.hits = hits;
    }
}
