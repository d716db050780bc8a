package com.talvanor.easycartting.me.entity;

import com.talvanor.easycartting.login.entity.UserData;

/**
 * A member of the family group: position 1 owner, 2 housekeeper, 3 member.
 */
public class GroupMemberInfo {
    long id;
    String avatar;
    String nickname;
    int position;

    /** The member as a group's user list has it. */
    public GroupMemberInfo(UserData user) {
        // UserData keeps the id as a String; a non-numeric id throws NumberFormatException here.
        this.id = Long.parseLong(user.getId());
        this.avatar = user.getAvatar();
        this.nickname = user.getNickName();
        // Copied as it is, with no check that it is 1, 2 or 3.
        this.position = user.getPosition();
    }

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
