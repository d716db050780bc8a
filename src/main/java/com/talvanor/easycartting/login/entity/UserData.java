/*
 * Carries one user as the server describes it: either the signed-in account kept in
 * App.app.userData, or one entry in a list such as a group's user list. The fields are plain
 * values with no checks. Setters exist for only some of them, and ChangeActivity2 uses setPhone so
 * the app's copy follows a completed phone change. The nested user field has the same type, so one
 * row can hold its counterpart's details one level down.
 */
package com.talvanor.easycartting.login.entity;

/**
 * A user: the signed-in one, with its linked counterpart in user (id, name, avatar, address,
 * position and link status 0 bound, 1 unbound, 2 unbinding), or a row of a bound-user list.
 */
public class UserData {
    /**
     * Kept as a String; FeedbackActivity puts the signed-in user's id into the storage key of each
     * uploaded picture.
     */
    String id;
    /**
     * ChangeActivity1 shows this number and sends the first code to it.
     */
    String phone;
    int posType;
    String nickName;
    String nickname;
    String avatar;
    String address;
    /**
     * lat and lng have no setters, so outside this package they are read-only.
     */
    double lat;
    double lng;
    int currency;
    /**
     * ChangeActivity1 hides its WeChat verification option while this is null.
     */
    String wxnickname;
    String wxavatar;
    String inviteCode;
    long groupId;
    int hasGroup;
    int position;
    int msgConfig;
    int status;
    UserData user;
    String bossName;
    String mobile;
    String noteName;
    String noteAvatar;
    /**
     * Bind and unbind times stay as the server's strings; nothing here parses them.
     */
    String bindTime;
    String unbindTime;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPosType() {
        return posType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getWxnickname() {
        return wxnickname;
    }

    public void setWxnickname(String wxnickname) {
        this.wxnickname = wxnickname;
    }

    public String getWxavatar() {
        return wxavatar;
    }

    public void setWxavatar(String wxavatar) {
        this.wxavatar = wxavatar;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getHasGroup() {
        return hasGroup;
    }

    public int getPosition() {
        return position;
    }

    public int getMsgConfig() {
        return msgConfig;
    }

    public void setMsgConfig(int msgConfig) {
        this.msgConfig = msgConfig;
    }

    public int getStatus() {
        return status;
    }

    public UserData getUser() {
        return user;
    }

    public String getBossName() {
        return bossName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNoteName() {
        return noteName;
    }

    public String getNoteAvatar() {
        return noteAvatar;
    }

    public String getBindTime() {
        return bindTime;
    }

    public String getUnbindTime() {
        return unbindTime;
    }
}
