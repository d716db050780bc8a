/*
 * Extends BaseEntity with a list of BindUserInfo records from the tobuy package; the list is kept
 * by reference, with no copy or null check.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.tobuy.entity.BindUserInfo;

import java.util.List;

/**
 * 查询用户拥有小组
 */
public class GroupMemberEntity extends BaseEntity {

    List<BindUserInfo> data;

    public List<BindUserInfo> getData() {
        return data;
    }

    public void setData(List<BindUserInfo> data) {
        this.data = data;
    }
}
