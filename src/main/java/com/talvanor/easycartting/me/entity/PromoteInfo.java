package com.talvanor.easycartting.me.entity;

/**
 * A promotion tile: type 3 housekeeping search, 4 reward tasks; status 1 while it runs.
 */
public class PromoteInfo {
    int type;
    int status;
    String detail;
    long startTime;
    long endTime;
    String cover;

    public int getType() {
        return type;
    }

    /**
     * 1 while the promotion runs; any other value means it is not running.
     */
    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCover() {
        return cover;
    }
}
