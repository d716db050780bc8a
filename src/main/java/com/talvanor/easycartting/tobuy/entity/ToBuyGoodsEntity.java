/*
 * Response wrapper whose data is a list of ToBuyGoodsInfo, on top of the fields inherited from
 * BaseEntity.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class ToBuyGoodsEntity extends BaseEntity {
    List<ToBuyGoodsInfo> data;

    public List<ToBuyGoodsInfo> getData() {
        return data;
    }

    public void setData(List<ToBuyGoodsInfo> data) {
        this.data = data;
    }
}
