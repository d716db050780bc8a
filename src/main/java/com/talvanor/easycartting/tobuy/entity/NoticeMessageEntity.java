/*
 * Response wrapper whose data is a list of NoticeMessageInfo, on top of the fields inherited from
 * BaseEntity.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

public class NoticeMessageEntity extends BaseEntity {
    List<NoticeMessageInfo> data;

    public List<NoticeMessageInfo> getData() {
        return data;
    }

    public void setData(List<NoticeMessageInfo> data) {
        this.data = data;
    }
}
