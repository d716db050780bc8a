package com.talvanor.easycartting.common.util;

import android.content.Context;
import android.content.res.Configuration;

import com.talvanor.easycartting.common.App;

public class MyContextWrapper {

    /**
     * The context with the font scale of the chosen text size: 1 large, 2 extra large, otherwise
     * standard.
     */
    public static Context wrap(Context context) {
        // Before the App exists, the standard size is used.
        int type = App.app == null ? 0 : App.app.textSizeType;
        // A copy, so the base context's own configuration is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = type == 1 ? 1.15f : type == 2 ? 1.3f : 1.0f;
        return context.createConfigurationContext(configuration);
    }
}
