package com.huawei.hiai.vision.visionkit.common;

import android.graphics.Bitmap;

/**
 * An image handed to a detector. A bitmap whose longer side passes MAX_SIDE is scaled down for the
 * engine: getTargetBitmap() gives that copy and getScale() the factor applied.
 */
public class Frame {
    private static final int MAX_SIDE = 2048;
    private Bitmap bitmap;
    private Bitmap targetBitmap;
    private float scale = 1f;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap drops the cached copy and scale, so getTargetBitmap never returns a copy of
        // the previous bitmap.
        this.targetBitmap = null;
        this.scale = 1f;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isNeedResize() {
        return bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > MAX_SIDE;
    }

    public Bitmap getTargetBitmap() {
        if (!isNeedResize()) {
            return bitmap;
        }
        if (targetBitmap == null) {
            // The longer side becomes 2048: a 4096x3000 bitmap gets scale 0.5 and a 2048x1500
            // copy.
            scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
            targetBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return targetBitmap;
    }

    public float getScale() {
        return scale;
    }
}
