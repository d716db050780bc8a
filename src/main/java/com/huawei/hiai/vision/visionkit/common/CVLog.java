package com.huawei.hiai.vision.visionkit.common;

import android.util.Log;

/** The vision kit's logger: hands each line to Android's log under a "CV_" tag. */
public class CVLog {
    /**
     * Prepended to each tag, so tag "Ocr" is logged as "CV_Ocr". Only this logger also offers
     * verbose lines.
     */
    private static final String PREFIX = "CV_";

    public static void v(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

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
