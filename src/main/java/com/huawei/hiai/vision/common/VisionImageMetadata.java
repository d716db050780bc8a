/*
 * Holds, immutably, the width, height, format and rotation of an image given as raw bytes; the
 * constructor stores them unchecked, so zero or negative sizes pass through.
 */
package com.huawei.hiai.vision.common;

/** Size, pixel format and rotation of an image given as raw bytes. */
public class VisionImageMetadata {
    private final int width;
    private final int height;
    private final int format;
    private final int rotation;

    public VisionImageMetadata(int width, int height, int format, int rotation) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFormat() {
        return format;
    }

    public int getRotation() {
        return rotation;
    }
}
