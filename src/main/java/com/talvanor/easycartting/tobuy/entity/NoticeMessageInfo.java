/*
 * Holds one message as read-only fields: title, sender nickname and avatar, content, several int
 * codes, an owner id and a creation time.
 */
package com.talvanor.easycartting.tobuy.entity;

/**
 * A message: msgType tells what it is about; status 0 unread. content is HTML.
 */
public class NoticeMessageInfo {
    String id;
    String title;
    String nickName;
    /**
     * A raw string; turning it into display text is left to whoever shows it.
     */
    String content;
    int status;
    String avatar;
    /**
     * msgType, confirm, flag and type are plain int codes whose meanings are not set in this
     * class.
     */
    int msgType;
    long ownerId;
    int confirm;
    int flag;
    int type;
    /**
     * A long with no unit given in this class.
     */
    long createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getConfirm() {
        return confirm;
    }

    public int getFlag() {
        return flag;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }
}
