/*
 * Response wrapper whose data is a single CuisineData object rather than a list.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class CuisineEntity extends BaseEntity {

    CuisineData data;

    public CuisineData getData() {
        return data;
    }

    public void setData(CuisineData data) {
        this.data = data;
    }
}
