package org.android.agoo.mezu;

import android.content.Context;

/**
 * Stand-in for a phone maker's push channel (a device service, not rebuilt): registering does
 * nothing here; messages reach the app through the Umeng push stand-in.
 */
public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
