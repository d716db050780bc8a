package com.huawei.hiai.pdk.utils;

import android.os.Build;

import java.util.Locale;

/** Tells a lite product (a "lite" model, whose engine lacks some on-device plugins) from a full one. */
public class ProductTypeUtil {
    public static boolean isLite() {
        // Locale.ROOT keeps the lowercasing the same under any device language.
        return Build.MODEL != null && Build.MODEL.toLowerCase(Locale.ROOT).contains("lite");
    }
}
