package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

/** Stand-in for Umeng push's message handler: a notification message is posted to the system tray. */
public class UmengMessageHandler {
    static final String CHANNEL = "upush_default";

    public void dealWithNotificationMessage(Context context, UMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(message.title == null ? 0 : message.title.hashCode(), getNotification(context, message));
    }

    public Notification getNotification(Context context, UMessage message) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        return builder.setContentTitle(message.title).setContentText(message.text)
                .setSmallIcon(context.getApplicationInfo().icon).setAutoCancel(true).build();
    }

    public void dealWithCustomMessage(Context context, UMessage message) {
    }
}
