/*
 * Carries a list of StandbyNoticeInfo as the data payload of a BaseEntity response. The list is
 * null until set, not empty.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class StandbyNoticeEntity extends BaseEntity {

    List<StandbyNoticeInfo> data;


    public List<StandbyNoticeInfo> getData() {
        return data;
    }

    public void setData(List<StandbyNoticeInfo> data) {
        this.data = data;
    }
}
