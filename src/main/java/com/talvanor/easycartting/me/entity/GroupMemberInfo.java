package com.talvanor.easycartting.me.entity;

/**
 * A member of the family group: position 1 owner, 2 housekeeper, 3 member.
 */
public class GroupMemberInfo {
    long id;
    String avatar;
    String nickname;
    int position;

    public long getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPosition() {
        return position;
    }
}
