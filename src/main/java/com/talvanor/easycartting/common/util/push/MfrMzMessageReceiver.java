/*
 * Empty Meizu push receiver that inherits all its handling from MeizuPushReceiver.
 */
package com.talvanor.easycartting.common.util.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {
}
