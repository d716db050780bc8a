/*
 * Binds a caller's ServiceConnection to a service in the com.huawei.hiai package. The installed
 * package's versionCode decides whether an explicit plugin-service component or an action-based
 * intent is used. connectToService calls isSupportPlugin to pick the intent, so one version
 * threshold controls both paths. A thread identity check is also included, and no method keeps
 * state.
 */
package com.huawei.hiai.asr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class RecognizerUtil {

    private static final String ASR_ENGINE_PACKAGE = "com.huawei.hiai";

    private static final String ASR_ENGINE_PLUGIN_SERVICE = "com.huawei.hiai.plugin.PluginService";

    private static final String ASR_SERVICE_ACTION = "com.huawei.hiai.asr.service.IAsrService";

    /**
     * Versions at or above this code take the plugin component path; for example, versionCode
     * 1000000000 selects the plugin and 999999999 selects the action intent.
     */
    private static final long MIN_CHINA_PLUGIN_APK_VERSION_CODE = 1000000000;

    private static final String TAG = "RecognizerUtil";

    private RecognizerUtil() {
    }

    public static boolean connectToService(Context context, ServiceConnection connection) {
        if (connection == null) {
            AsrLog.e(TAG, "connection is null");
            return false;
        }
        boolean bindResult;
        if (context == null) {
            AsrLog.e(TAG, "context is null");
            return false;
        }
        Intent intent;
        // A plugin-capable engine is addressed by its explicit component; otherwise the intent
        // names the action and is restricted to the engine package.
        if (isSupportPlugin(context)) {
            intent = new Intent();
            intent.setComponent(new ComponentName(ASR_ENGINE_PACKAGE, ASR_ENGINE_PLUGIN_SERVICE));
        } else {
            intent = new Intent(ASR_SERVICE_ACTION);
            intent.setPackage(ASR_ENGINE_PACKAGE);
        }
        try {
            // Flag 1 is Context.BIND_AUTO_CREATE; a false result and a SecurityException both end
            // in a false return.
            bindResult = context.bindService(intent, connection, 1);
        } catch (SecurityException e) {
            bindResult = false;
            AsrLog.e(TAG, "bind to recognition catch security exception");
        }
        if (bindResult) {
            return true;
        }
        AsrLog.e(TAG, "bind to recognition service failed");
        return false;
    }

    public static boolean isSupportPlugin(Context context) {
        if (context == null) {
            AsrLog.i(TAG, "context is null");
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            AsrLog.i(TAG, "packageManager is null");
            return false;
        }
        try {
            PackageInfo info = packageManager.getPackageInfo(ASR_ENGINE_PACKAGE, 0);
            AsrLog.d(TAG, "Engine versionName: " + info.versionName + " ,versionCode: " + info.versionCode);
            // The int versionCode is widened to long before the comparison; NameNotFoundException,
            // a null context or a null PackageManager all yield false.
            if (((long) info.versionCode) >= MIN_CHINA_PLUGIN_APK_VERSION_CODE) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares Thread ids, so two references to one thread match; a null argument yields false
     * instead of throwing.
     */
    public static boolean isSameThread(Thread first, Thread second) {
        if (first == null || second == null) {
            AsrLog.i(TAG, "thread is null");
            return false;
        } else if (first.getId() != second.getId()) {
            return false;
        } else {
            return true;
        }
    }
}
