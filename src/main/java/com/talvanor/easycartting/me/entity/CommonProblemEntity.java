/*
 * Extends BaseEntity with a list of CommonProblemInfo items; the list is stored and returned by
 * reference, so changes made through getData are shared.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

/**
 * 常见问题
 */
public class CommonProblemEntity extends BaseEntity {

    List<CommonProblemInfo> data;

    public List<CommonProblemInfo> getData() {
        return data;
    }

    public void setData(List<CommonProblemInfo> data) {
        this.data = data;
    }
}
