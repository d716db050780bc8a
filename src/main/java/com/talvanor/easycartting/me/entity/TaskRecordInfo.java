/*
 * One row of the reward record list in the task screen, filled by Gson from the record response.
 * Its fields have getters only.
 */
package com.talvanor.easycartting.me.entity;

/**
 * A reward record.
 */
public class TaskRecordInfo {
    String amount;
    long createTime;
    int operate;
    String remark;
    int status;

    public String getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getOperate() {
        return operate;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }
}
