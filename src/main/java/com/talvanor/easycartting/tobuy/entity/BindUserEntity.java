/*
 * Response wrapper that adds a list of BindUserInfo as data to the fields inherited from
 * BaseEntity.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class BindUserEntity extends BaseEntity {

    List<BindUserInfo> data;

    public List<BindUserInfo> getData() {
        return data;
    }

    public void setData(List<BindUserInfo> data) {
        this.data = data;
    }
}
