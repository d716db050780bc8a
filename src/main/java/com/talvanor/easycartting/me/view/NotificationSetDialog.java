package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.common.util.TimeUtils;

/**
 * Asks to turn notifications on, leading to the system's notification settings of the app; shown
 * at most once a day ("ShowedNoticeTime"), and never again once refused for good
 * ("ShowedNoticeHint").
 */
public class NotificationSetDialog extends Dialog {

    public NotificationSetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notification_set);
        // Stamped as soon as the dialog is created, whatever the user then picks, so it is not
        // shown again that day.
        SharePreference.putString("ShowedNoticeTime", TimeUtils.getTimeStr4(System.currentTimeMillis() / 1000));
        findViewById(R.id.tv_set).setOnClickListener(v -> {
            // Opens this app's page in the system notification settings; this action exists from
            // Android 8.0.
            getContext().startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName()));
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Only this choice sets the lasting flag. Cancel and set leave it unset, so the dialog may
        // return another day.
        findViewById(R.id.tv_never).setOnClickListener(v -> {
            SharePreference.putBoolean("ShowedNoticeHint", true);
            dismiss();
        });
    }
}
