package com.talvanor.easycartting.me.entity;

/**
 * A reward task and its state; skip is the home tab its "go" opens.
 */
public class TaskInfo {
    String id;
    String name;
    String status;
    int skip;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Status is a string, so compare it with equals, never with ==.
     */
    public String getStatus() {
        return status;
    }

    public int getSkip() {
        return skip;
    }
}
