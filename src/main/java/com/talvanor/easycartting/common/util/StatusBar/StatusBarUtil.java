package com.talvanor.easycartting.common.util.StatusBar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtil {

    /**
     * Colours the status bar and gives it dark icons, for the app's light screens.
     */
    public static void setStatusBarLightMode(Activity activity, int color) {
        // Dark icons need API 23; below it nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.setStatusBarColor(color);
            // This sets the flags outright, so any other system UI flags on the decor view are
            // cleared.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
