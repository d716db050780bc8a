/*
 * Opens the device's fingerprint setup screen by choosing a Settings activity from Build.BRAND and
 * starting it as a new task from App.app. The brand checks run in a fixed order, and the first
 * match sets the package and activity class. An unknown brand opens the main Settings screen
 * directly. If starting a chosen activity throws, the main Settings screen opens instead. On vivo
 * devices at API 33, nothing is launched; a toast asks the user to open system settings and turn
 * fingerprints on.
 */
package com.talvanor.easycartting.common.util;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.talvanor.easycartting.common.App;

public class StartFingerprint {

    /**
     * 自动开启指纹识别器
     */

    private static final String HUAWEI = "huawei";
    /**
     * These brand keys are in mixed case; case does not matter because compareTextSame upper-cases
     * both sides.
     */
    private static final String HONOR = "honor";
    private static final String XIAOMI = "xiaomi";
    private static final String VIVO = "vivo";
    private static final String OnePlus = "OnePlus";
    private static final String samsung = "samsung";
    private static final String ZTE = "zte";
    private static final String SONY = "sony";
    private static final String meizu = "meizu";
    private static final String KNT = "knt";
    private static final String OPPO = "oppo";

    public static void startFingerprint
            () {
        String packageName = null;
        String mainAction = null;
        // The first match wins, and each test asks whether the key contains the brand. For
        // example, with brand "Redmi" no key contains "REDMI", so the generic else branch runs.
        if (StartFingerprint.compareTextSame(SONY)) {
            packageName = "com.android.settings";
            mainAction = "com.android.settings.Settings$FingerprintEnrollSuggestionActivity";
        } else if (StartFingerprint.compareTextSame(OPPO)) {
            packageName = "com.android.settings";
            mainAction = "com.coloros.settings.feature.fingerprint.ColorFingerprintSettings";
        } else if (StartFingerprint.compareTextSame(HUAWEI) || StartFingerprint.compareTextSame(HONOR)) {
            packageName = "com.android.settings";
            mainAction = "com.android.settings.fingerprint.FingerprintSettingsActivity";
        } else if (StartFingerprint.compareTextSame(XIAOMI)) {
            packageName = "com.android.settings";
            mainAction = "com.android.settings.NewFingerprintActivity";
        } else if (StartFingerprint.compareTextSame(VIVO)) {
            packageName = "com.android.settings";
            // At API level 33, vivo returns early after the toast and launches nothing.
            if (Build.VERSION.SDK_INT == 33) {
                Toast.makeText(App.app, "请打开系统设置页面，开启指纹功能", Toast.LENGTH_LONG).show();
                return;
            }
            mainAction = "com.android.settings.Settings$FingerpintAndFaceSettingsActivity";
        } else if (StartFingerprint.compareTextSame(OnePlus)) {
            packageName = "com.android.settings";
            mainAction = "com.android.settings.biometrics.fingerprint.FingerprintEnrollIntroduction";
        } else if (StartFingerprint.compareTextSame(samsung)) {
            packageName = "com.android.settings";
            mainAction = "com.samsung.android.settings.biometrics.BiometricsDisclaimerActivity";
        } else if (StartFingerprint.compareTextSame(meizu)) {
            packageName = "com.android.settings";
            mainAction = "com.android.settings.Settings$SecurityDashboardActivity";
        } else if (StartFingerprint.compareTextSame(ZTE)) {
            packageName = "com.android.settings";
            mainAction = "com.android.settings.ChooseLockGeneric";
        } else {
            // Only this branch leaves packageName and mainAction null, so the guarded launch in
            // the try block below is skipped. This launch sits outside the try, so an exception
            // here reaches the caller.
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.android.settings",
                    "com.android.settings.Settings");
            intent.setComponent(componentName);
            intent.setAction("android.intent.action.VIEW");
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.app.startActivity(intent);
        }
        try {
            Log.e("vivoFingerprint", "try");
            if (!android.text.TextUtils.isEmpty(packageName) && !android.text.TextUtils.isEmpty(mainAction)) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(packageName, mainAction);
                intent.setAction("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                App.app.startActivity(intent);
            }
        } catch (Exception e) {
            // If the brand-specific activity is absent on the device, startActivity throws (for
            // example ActivityNotFoundException). Control then lands here and opens the main
            // Settings screen.
            Intent intent = new Intent();
            //便跳跳到设置页
            ComponentName componentName = new ComponentName("com.android.settings",
                    "com.android.settings.Settings");
            intent.setComponent(componentName);
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.app.startActivity(intent);
        }
    }

    private static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 字符转换成大写并比较
     *
     * @param text 要比较的品牌名
     * @return 手机品牌包含在text中时为true
     */
    private static boolean compareTextSame(String text) {
        // For example, key "huawei" becomes "HUAWEI", and Build.BRAND "Huawei" becomes "HUAWEI",
        // so the index is 0 and the result is true. Brand "HONOR" against that key gives -1 and
        // false.
        return text.toUpperCase().indexOf(getBrand().toUpperCase()) >= 0;
    }

}
