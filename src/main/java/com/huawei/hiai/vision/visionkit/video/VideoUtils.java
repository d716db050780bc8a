/*
 * Opens a URI string read-only through the ContentResolver and hands back its FileDescriptor,
 * keeping the ParcelFileDescriptor in a static field until close releases it. Only one descriptor
 * is held at a time, so each getFileDescriptor call should be followed by close before the next
 * open.
 */
package com.huawei.hiai.vision.visionkit.video;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.huawei.hiai.vision.visionkit.common.CVLog;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoUtils {
    private static final String TAG = "VideoUtils";
    private static ParcelFileDescriptor pfd;

    public static FileDescriptor getFileDescriptor(String videoFile, Context context) {
        pfd = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(Uri.parse(videoFile), "r");
        } catch (FileNotFoundException e) {
            CVLog.e(TAG, "Load File: Load file failed ! ");
        } catch (SecurityException e2) {
            CVLog.e(TAG, "Load File: No permission ! ");
        }
        if (pfd == null) {
            CVLog.w(TAG, "openFileDescriptor error");
            return null;
        }
        // The returned FileDescriptor stays usable only until close is called.
        return pfd.getFileDescriptor();
    }

    public static void close() {
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
                CVLog.e(TAG, e.getMessage());
            }
        }
        pfd = null;
    }

}
