package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * Stand-in for Umeng's push agent (a push service, not rebuilt). register() hands out this device's
 * token (made once and kept), badge and display settings keep their state, and a run that plays the
 * push server hands a message to deliver() (it reaches the message handler) and a tap to click()
 * (it reaches the click handler), as the service would.
 */
public class PushAgent {
    /** Umeng's common library (UMConfigure.init) reads this field's presence as the mark of a push SDK of 6.2 or later. */
    private static boolean isZyb;
    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private String resourcePackageName;
    private int displayNotificationNumber;
    private int badgeNum;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One agent for the running application (a new application, as each test's, gets its own). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setResourcePackageName(String resourcePackageName) {
        this.resourcePackageName = resourcePackageName;
    }

    public void setDisplayNotificationNumber(int displayNotificationNumber) {
        // Only stored here; nothing limits how many notifications stay shown, as the SDK's setting
        // does.
        this.displayNotificationNumber = displayNotificationNumber;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    /**
     * This stub never calls onFailure; the Umeng SDK uses it when registration fails.
     */
    public void register(final UPushRegisterCallback callback) {
        new Thread(() -> {
            SharedPreferences prefs = context.getSharedPreferences("upush_stand_in", Context.MODE_PRIVATE);
            String token = prefs.getString("deviceToken", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
                prefs.edit().putString("deviceToken", token).apply();
            }
            callback.onSuccess(token);
        }).start();
    }

    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void setBadgeNum(int badgeNum) {
        this.badgeNum = badgeNum;
    }

    /** The push server sends a message to this device. */
    public void deliver(UMessage message) {
        messageHandler.dealWithNotificationMessage(context, message);
    }

    /** The user taps the message's notification. */
    public void click(UMessage message) {
        clickHandler.handleMessage(context, message);
    }
}
