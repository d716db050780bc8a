/*
 * Holds one linked user's data, of which only two values have setters: messageNumber, the unread
 * count, and selector, whether the entry is picked. Every other field has only a getter.
 */
package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.login.entity.UserData;

import java.util.List;

/**
 * A linked user as a bound-user list shows it, with its unread message count.
 */
public class BindUserInfo {
    String id;
    long groupId;
    String avatar;
    int posType;
    String nickname;
    String mobile;
    int active;
    String address;
    String groupName;
    long bindTime;
    long unbindTime;
    int status;
    int position;
    /**
     * Not initialised here, so it is null unless something fills it.
     */
    List<UserData> userList;
    /**
     * Has a setter so a screen can refresh the unread count without rebuilding the entry.
     */
    int messageNumber;
    /**
     * Starts false; a list screen sets it to mark this entry.
     */
    boolean selector;

    public String getId() {
        return id;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPosType() {
        return posType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public int getActive() {
        return active;
    }

    public String getAddress() {
        return address;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getBindTime() {
        return bindTime;
    }

    public long getUnbindTime() {
        return unbindTime;
    }

    public int getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    public List<UserData> getUserList() {
        return userList;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
