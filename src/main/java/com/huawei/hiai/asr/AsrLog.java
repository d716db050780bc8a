package com.huawei.hiai.asr;

import android.util.Log;

/** The asr module's logger: hands each line to Android's log under an "ASR_" tag. */
public class AsrLog {
    /**
     * Prepended to each tag, so tag "Engine" is logged as "ASR_Engine".
     */
    private static final String PREFIX = "ASR_";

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
