package com.talvanor.easycartting.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriPathUtils {

    /**
     * The file path of a uri: a plain path or file uri as it is, a content uri through the media
     * store's data column; null when it has none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme is a bare path and is returned unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the data column is asked for. Try-with-resources closes the cursor even when
            // reading fails; a null cursor or no row leaves null.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // -1 means the provider has no such column.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            }
        }
        return path;
    }
}
