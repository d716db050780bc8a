/*
 * Top level of the nested unit result; unlike the sibling wrappers it does not extend BaseEntity.
 */
package com.talvanor.easycartting.tobuy.entity;

public class RecommendUnitEntity {
    RecommendUnitData hits;

    public RecommendUnitData getHits() {
        return hits;
    }

    public void setHits(RecommendUnitData hits) {
        this.hits = hits;
    }
}
