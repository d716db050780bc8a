/*
 * Extends BaseEntity with one TaskData payload holding the balance and the task lists; it is null
 * until set.
 */
package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

/**
 * 查询任务
 */
public class TaskEntity extends BaseEntity {

    TaskData data;

    public TaskData getData() {
        return data;
    }

    public void setData(TaskData data) {
        this.data = data;
    }
}
