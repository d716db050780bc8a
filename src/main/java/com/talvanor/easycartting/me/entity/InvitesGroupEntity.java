/*
 * Extends BaseEntity with a list of InvitesGroupInfo items, kept and returned by reference, and
 * null until set.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

/**
 * 查询被邀请组
 */
public class InvitesGroupEntity extends BaseEntity {

    List<InvitesGroupInfo> data;

    public List<InvitesGroupInfo> getData() {
        return data;
    }

    public void setData(List<InvitesGroupInfo> data) {
        this.data = data;
    }
}
