/*
 * Extends BaseEntity with one GroupMemberInfo result rather than a list; getData returns null
 * until setData runs.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

/**
 * 搜索小组成员
 */
public class SearchGroupMemberEntity extends BaseEntity {

    GroupMemberInfo data;

    public GroupMemberInfo getData() {
        return data;
    }

    public void setData(GroupMemberInfo data) {
        this.data = data;
    }
}
