/*
 * Extends BaseEntity with a list of TaskRecordInfo items, kept by reference and null until setData
 * runs.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

/**
 * 查询任务记录
 */
public class TaskRecordEntity extends BaseEntity {

    List<TaskRecordInfo> data;

    public List<TaskRecordInfo> getData() {
        return data;
    }

    public void setData(List<TaskRecordInfo> data) {
        this.data = data;
    }
}
