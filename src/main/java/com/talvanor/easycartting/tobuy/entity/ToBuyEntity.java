/*
 * Response wrapper whose data is a list of ToBuyInfo, the same shape as BuyedEntity.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class ToBuyEntity extends BaseEntity {
    List<ToBuyInfo> data;

    public List<ToBuyInfo> getData() {
        return data;
    }

    public void setData(List<ToBuyInfo> data) {
        this.data = data;
    }
}
