/*
 * Response wrapper whose data is a list of ComparisonInfo, added to the fields it inherits from
 * BaseEntity.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class ComparisonEntity extends BaseEntity {

    List<ComparisonInfo> data;

    public List<ComparisonInfo> getData() {
        return data;
    }

    public void setData(List<ComparisonInfo> data) {
        this.data = data;
    }
}
