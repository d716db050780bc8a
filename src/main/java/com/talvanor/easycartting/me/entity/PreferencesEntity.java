/*
 * Extends BaseEntity with a single PreferencesInfo payload; getData returns null until setData
 * runs.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

/**
 *  查询用户偏好设置
 */
public class PreferencesEntity extends BaseEntity {
    PreferencesInfo data;

    public PreferencesInfo getData() {
        return data;
    }

    public void setData(PreferencesInfo data) {
        this.data = data;
    }
}
