/*
 * Holds a video's content URI and checks, before detection, whether the video opens and whether
 * its duration falls within a range the caller gives. The check gets a file descriptor through
 * VideoUtils, reads the duration with MediaMetadataRetriever, and in its finally block releases
 * the retriever and calls VideoUtils.close.
 */
package com.huawei.hiai.vision.visionkit.common;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.huawei.hiai.vision.visionkit.video.VideoUtils;

import java.io.FileDescriptor;
import java.io.IOException;

/** A video handed to a detector by its content URI. */
public class Video {
    private static final String TAG = "Video";
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 210 when the video opens and its length in ms lies within [minLength, maxLength], else 200. */
    public int checkVideoValid(Context context, long maxLength, long minLength) {
        if (path == null || context == null) {
            CVLog.e(TAG, "video path or context is null");
            return 200;
        }
        FileDescriptor fd = VideoUtils.getFileDescriptor(path, context);
        if (fd == null) {
            return 200;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(fd);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration becomes -1, which fails the range test whenever minLength is 0 or
            // more. With min 1000 and max 10000, a duration of "5000" gives 210. A non-numeric
            // duration throws NumberFormatException, which the RuntimeException handler catches.
            long length = duration == null ? -1 : Long.parseLong(duration);
            return length >= minLength && length <= maxLength ? 210 : 200;
        } catch (RuntimeException e) {
            CVLog.e(TAG, "read video length: " + e.getMessage());
            return 200;
        } finally {
            // release declares IOException, so it is caught here to let VideoUtils.close still
            // run.
            try {
                retriever.release();
            } catch (IOException e) {
                CVLog.e(TAG, "release retriever: " + e.getMessage());
            }
            // Only calls that got a descriptor reach this close; the two early returns skip it.
            VideoUtils.close();
        }
    }
}
