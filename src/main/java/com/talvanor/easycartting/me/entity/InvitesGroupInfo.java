package com.talvanor.easycartting.me.entity;

/**
 * An invitation to join a family group.
 */
public class InvitesGroupInfo {
    long id;
    String creatorName;
    String groupName;

    /**
     * The invitation's id; the group appears here only by name.
     */
    public long getId() {
        return id;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getGroupName() {
        return groupName;
    }
}
