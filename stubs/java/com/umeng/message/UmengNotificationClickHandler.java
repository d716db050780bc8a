package com.umeng.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/** Stand-in for Umeng push's click handler: a tapped notification opens the app or the named activity. */
public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage message) {
        // Anything but go_activity launches the app, whereas Umeng's handler also opens a link on
        // go_url and calls dealWithCustomAction on go_custom.
        if (UMessage.NOTIFICATION_GO_ACTIVITY.equals(message.after_open)) {
            openActivity(context, message);
        } else {
            launchApp(context, message);
        }
        dismissNotification(context, message);
    }

    public void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openActivity(Context context, UMessage message) {
        if (message.activity != null && !message.activity.isEmpty()) {
            context.startActivity(new Intent().setComponent(new ComponentName(context, message.activity))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void dismissNotification(Context context, UMessage message) {
    }
}
