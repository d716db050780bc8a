package com.huawei.hiai.pdk.utils;

import android.util.Log;

/** The SDK's logger: hands each line to Android's log under an "HiAI_" tag. */
public class HiAILog {
    /**
     * Prepended to each tag, so tag "Vision" is logged as "HiAI_Vision".
     */
    private static final String PREFIX = "HiAI_";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
