/*
 * Extends BaseEntity with one ChangeHousekeepNameInfo payload; getData returns the very object
 * setData stored, or null before any set.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

/**
 * 查询当前管家信息
 */
public class ChangeHousekeepNameEntity extends BaseEntity {

    ChangeHousekeepNameInfo data;

    public ChangeHousekeepNameInfo getData() {
        return data;
    }

    public void setData(ChangeHousekeepNameInfo data) {
        this.data = data;
    }

}
