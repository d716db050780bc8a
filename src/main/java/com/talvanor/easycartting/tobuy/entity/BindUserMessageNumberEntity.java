/*
 * Response wrapper whose data is a list of BindUserMessageNumberInfo, on top of the fields it
 * inherits from BaseEntity.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class BindUserMessageNumberEntity extends BaseEntity {
    List<BindUserMessageNumberInfo> data;

    public List<BindUserMessageNumberInfo> getData() {
        return data;
    }

    public void setData(List<BindUserMessageNumberInfo> data) {
        this.data = data;
    }
}
