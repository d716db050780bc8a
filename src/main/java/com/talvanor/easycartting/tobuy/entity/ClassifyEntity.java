/*
 * Response wrapper whose data is a list of ClassifyData, added to the fields it inherits from
 * BaseEntity.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class ClassifyEntity extends BaseEntity {

    List<ClassifyData> data;

    public List<ClassifyData> getData() {
        return data;
    }

    public void setData(List<ClassifyData> data) {
        this.data = data;
    }
}
