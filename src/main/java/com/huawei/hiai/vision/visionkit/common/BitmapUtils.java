package com.huawei.hiai.vision.visionkit.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/** Bitmap helpers of the vision detectors. */
public class BitmapUtils {
    /** Decodes an NV21 camera frame into a bitmap, or null when the bytes don't make one. */
    public static Bitmap decodeNv21ToBitmap(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0) {
            return null;
        }
        // An NV21 frame holds width*height*3/2 bytes, so 640x480 takes 460800.
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The frame goes through JPEG at quality 100, the highest, to keep the loss of the round
        // trip small.
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 100, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
