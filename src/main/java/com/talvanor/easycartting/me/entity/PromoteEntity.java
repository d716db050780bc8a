/*
 * Extends BaseEntity with a list of PromoteInfo items, stored and returned by reference without
 * copying, and null until set.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

/**
 * 扫码推广
 */
public class PromoteEntity extends BaseEntity {

    List<PromoteInfo> data;

    public List<PromoteInfo> getData() {
        return data;
    }

    public void setData(List<PromoteInfo> data) {
        this.data = data;
    }
}
