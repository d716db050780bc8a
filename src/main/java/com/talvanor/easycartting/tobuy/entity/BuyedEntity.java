/*
 * Response wrapper whose data is a list of ToBuyInfo, added to the fields inherited from
 * BaseEntity.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class BuyedEntity extends BaseEntity {
    List<ToBuyInfo> data;

    public List<ToBuyInfo> getData() {
        return data;
    }

    public void setData(List<ToBuyInfo> data) {
        this.data = data;
    }
}
