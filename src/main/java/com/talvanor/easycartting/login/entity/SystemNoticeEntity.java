package com.talvanor.easycartting.login.entity;

/**
 * The system notice: status 0 means it is to be shown.
 */
public class SystemNoticeEntity {
    int status;
    String title;
    /**
     * Holds HTML; SystemNoticeDialog renders it with Html.fromHtml.
     */
    String content;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
