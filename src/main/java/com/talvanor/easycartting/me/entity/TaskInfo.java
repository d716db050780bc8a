package com.talvanor.easycartting.me.entity;

/**
 * A reward task and its state.
 */
public class TaskInfo {
    String name;
    String status;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
