/*
 * Holds message counters for one group: a general count plus separate system, reserve and reject
 * counts, all as long values.
 */
package com.talvanor.easycartting.tobuy.entity;

public class BindUserMessageNumberInfo {
    /**
     * Identifies which group these counts belong to.
     */
    long groupId;
    /**
     * Stored as its own field; nothing here computes it from the three typed counts, so it need
     * not equal their sum.
     */
    long count;
    long systemMsgCount;
    long reserveMsgCount;
    long rejectMsgCount;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getSystemMsgCount() {
        return systemMsgCount;
    }

    public void setSystemMsgCount(long systemMsgCount) {
        this.systemMsgCount = systemMsgCount;
    }

    public long getReserveMsgCount() {
        return reserveMsgCount;
    }

    public void setReserveMsgCount(long reserveMsgCount) {
        this.reserveMsgCount = reserveMsgCount;
    }

    public long getRejectMsgCount() {
        return rejectMsgCount;
    }

    public void setRejectMsgCount(long rejectMsgCount) {
        this.rejectMsgCount = rejectMsgCount;
    }
}
