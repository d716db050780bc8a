/*
 * Extends BaseEntity with a list of HousekeepingCompanyInfo items; getData returns null if nothing
 * was set, and otherwise returns the stored list itself.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

/**
 * 管家选择
 */
public class HousekeepingCompanyEntity extends BaseEntity {

    List<HousekeepingCompanyInfo> data;


    public List<HousekeepingCompanyInfo> getData() {
        return data;
    }

    public void setData(List<HousekeepingCompanyInfo> data) {
        this.data = data;
    }
}
