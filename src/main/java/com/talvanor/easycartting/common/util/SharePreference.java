/*
 * Static wrappers around one private preference file named by appName, opened through App.app on
 * every call, so App.app must be set before first use. Each put writes a single key and commits
 * synchronously, and each get supplies a fixed default when the key is missing.
 */
package com.talvanor.easycartting.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvanor.easycartting.common.App;

public class SharePreference {

    static String appName = "easycartting";

    public static void putString(String key, String value) {
        SharedPreferences activity = App.app.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = activity.edit();
        edit.putString(key, value);
        // commit blocks until the write is stored, and its success result is ignored.
        edit.commit();
    }

    public static String getString(String key) {
        SharedPreferences activity = App.app.getSharedPreferences(appName, Context.MODE_PRIVATE);
        // A missing key comes back as null.
        return activity.getString(key, null);
    }


    public static void putInt(String key, int value) {
        SharedPreferences activity = App.app.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = activity.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static int getInt(String key) {
        SharedPreferences activity = App.app.getSharedPreferences(appName, Context.MODE_PRIVATE);
        // A missing key and a stored 0 both read as 0.
        return activity.getInt(key, 0);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences activity = App.app.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = activity.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static boolean getBoolean(String key) {
        SharedPreferences activity = App.app.getSharedPreferences(appName, Context.MODE_PRIVATE);
        // A missing key reads as false.
        return activity.getBoolean(key, false);
    }

    public static void putLong(String key, long value) {
        SharedPreferences activity = App.app.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = activity.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static Long getLong(String key) {
        SharedPreferences activity = App.app.getSharedPreferences(appName, Context.MODE_PRIVATE);
        // The primitive result is boxed into a Long, and a missing key reads as 0.
        return activity.getLong(key, 0l);
    }
}
