/*
 * Response wrapper whose payload, an OSSStsInfo, is held in data on top of the fields in
 * BaseEntity.
 */
package com.talvanor.easycartting.tally.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

public class OSSStsEntity extends BaseEntity {
    OSSStsInfo data;

    public OSSStsInfo getData() {
        return data;
    }

    public void setData(OSSStsInfo data) {
        this.data = data;
    }
}
