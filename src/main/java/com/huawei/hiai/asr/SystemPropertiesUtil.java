/*
 * Reads Android system properties by reflection on android.os.SystemProperties and derives two
 * flags from them. isDebugOn and isBetaType both go through getStringProp. That method substitutes
 * the caller's default whenever the key is empty, the lookup fails or the value is empty.
 */
package com.huawei.hiai.asr;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;

public class SystemPropertiesUtil {

    private static final String CHINA_BETA = "3";

    private static final String CHINA_RELEASE = "1";

    private static final String DEBUG_OFF = "0";

    private static final String DEBUG_ON = "1";

    private static final String METHOD_GET = "get";

    private static final String OVERSEA_BETA = "5";

    private static final String PROPERTY_DEBUG_ON = "persist.sys.huawei.debug.on";

    private static final String PROPERTY_LOG_USER_TYPE = "ro.logsystem.usertype";

    private static final String SYSTEM_PROPERTIES_CLASS_NAME = "android.os.SystemProperties";

    private static final String TAG = "SystemPropertiesUtil";

    private SystemPropertiesUtil() {
    }

    public static boolean isDebugOn() {
        // An unset property falls back to "0", so only a value of exactly "1" turns debug on.
        String debugOnFlag = getStringProp(PROPERTY_DEBUG_ON, DEBUG_OFF);
        AsrLog.i(TAG, "debugOnFlag is:" + debugOnFlag);
        return DEBUG_ON.equals(debugOnFlag);
    }

    public static boolean isBetaType() {
        // The default "1" matches neither beta value, so an unset property reports non-beta; only
        // "3" or "5" report beta.
        String logUserType = getStringProp(PROPERTY_LOG_USER_TYPE, CHINA_RELEASE);
        AsrLog.i(TAG, "logUserType is:" + logUserType);
        return CHINA_BETA.equals(logUserType) || OVERSEA_BETA.equals(logUserType);
    }

    public static String getStringProp(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String value;
        try {
            Class<?> cls = Class.forName(SYSTEM_PROPERTIES_CLASS_NAME);
            // get(String, String) is static, so the receiver passed to invoke is ignored; the
            // default is also passed through as the lookup's second argument.
            Object result = cls.getMethod(METHOD_GET, new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, defaultValue});
            if (result instanceof String) {
                value = (String) result;
            } else {
                value = defaultValue;
            }
            // A property that exists but is empty also yields defaultValue.
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return value;
        } catch (ClassNotFoundException e) {
            AsrLog.e(TAG, "getStringProp ClassNotFoundException");
        } catch (NoSuchMethodException e2) {
            AsrLog.e(TAG, "getStringProp NoSuchMethodException");
        } catch (SecurityException e3) {
            AsrLog.e(TAG, "getStringProp SecurityException");
        } catch (IllegalAccessException e4) {
            AsrLog.e(TAG, "getStringProp IllegalAccessException");
        } catch (IllegalArgumentException e5) {
            AsrLog.e(TAG, "getStringProp IllegalArgumentException");
        } catch (InvocationTargetException e6) {
            AsrLog.e(TAG, "getStringProp InvocationTargetException");
        }
        return defaultValue;
    }
}
