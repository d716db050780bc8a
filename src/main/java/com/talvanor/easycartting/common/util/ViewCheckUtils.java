/*
 * Checks whether a view is shown and whether any part of it lies within the display.
 */
package com.talvanor.easycartting.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class ViewCheckUtils {

    /** Whether some of the view is on the screen now. */
    public static boolean checkIsVisible(Context context, View view) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        // The rect is filled only by getGlobalVisibleRect, so the intersects test has to come
        // after it in this chain.
        return view.isShown() && view.getGlobalVisibleRect(rect) && rect.intersects(0, 0, width, height);
    }
}
