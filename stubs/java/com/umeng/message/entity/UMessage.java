package com.umeng.message.entity;

/** Stand-in for Umeng push's message: title, text, and what a tap opens ("go_app" or "go_activity"). */
public class UMessage {
    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";

    public String title;
    public String text;
    public String after_open = NOTIFICATION_GO_APP;
    public String activity;

    public UMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }
}
