/*
 * Wraps one image, supplied as a Bitmap, as a Bitmap decoded from a content Uri, or as raw bytes
 * in an array or ByteBuffer together with a VisionImageMetadata. Every constructor is private, so
 * the static factories are the only way in, and each instance keeps just the form it was built
 * from. getBitmap hands back the stored Bitmap or, for raw input, decodes NV21 bytes sized by the
 * metadata, returning null when that cannot be done.
 */
package com.huawei.hiai.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.net.Uri;

import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.visionkit.common.BitmapUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * VisionImage处理类
 */
public class VisionImage {
    private static final String TAG = "VisionImage";

    /**
     * Each constructor sets one of mBitmap, mByteBuffer and mBytes and leaves the other two null;
     * mMetadata is set only together with raw bytes.
     */
    private Bitmap mBitmap;

    private ByteBuffer mByteBuffer;

    private byte[] mBytes;

    private VisionImageMetadata mMetadata;

    /**
     * VisionImage的对应聚合
     *
     * @param bitmap 图像bitmap数据
     */
    private VisionImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * VisionImage的对应聚合
     *
     * @param byteBuffer 图像YUV数据
     * @param metadata 图像元数据
     */
    private VisionImage(ByteBuffer byteBuffer, VisionImageMetadata metadata) {
        mByteBuffer = byteBuffer;
        mMetadata = metadata;
    }

    /**
     * VisionImage的对应聚合
     *
     * @param bytes 图像YUV数据
     * @param metadata 图像元数据
     */
    private VisionImage(byte[] bytes, VisionImageMetadata metadata) {
        mBytes = bytes;
        mMetadata = metadata;
    }

    /**
     * 获取VisionImage对象，图像Bitmap数据
     *
     * @param bitmap 图像数据
     * @return VisionImage 图像数据处理类VisionImage实例对象
     */
    public static VisionImage fromBitmap(Bitmap bitmap) {
        Objects.requireNonNull(bitmap);
        return new VisionImage(bitmap);
    }

    /**
     * 获取VisionImage对象
     *
     * @param context Android上下文
     * @param uri 图像对应路径
     * @return VisionImage 图像数据处理类VisionImage实例对象
     */
    public static VisionImage fromFilePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            // Throwing null raises a NullPointerException, so a missing context or Uri fails the
            // same way as the other factories' null checks.
            throw null;
        }
        InputStream stream = null;
        Bitmap bitmap = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode, so the resulting image may hold
            // a null bitmap; getBitmap then returns null because there is no metadata.
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (FileNotFoundException exception) {
            HiAILog.e(TAG, "file not found");
            // A missing file surfaces as an unchecked NullPointerException rather than the checked
            // FileNotFoundException.
            throw new NullPointerException();
        } finally {
            // The stream is closed on both success and failure; a failed close is only logged and
            // the decoded bitmap is still returned.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException exception) {
                    HiAILog.e(TAG, "close bitmap stream failed!");
                }
            }
        }
        return new VisionImage(bitmap);
    }

    /**
     * 获取VisionImage对象
     *
     * @param bytes 图像数据
     * @param metadata 图像元数据
     * @return VisionImage 图像数据处理类VisionImage实例对象
     */
    public static VisionImage fromByteArray(byte[] bytes, VisionImageMetadata metadata) {
        // Metadata is not checked here; a null metadata is accepted and makes getBitmap return
        // null later.
        Objects.requireNonNull(bytes);
        return new VisionImage(bytes, metadata);
    }

    /**
     * 获取VisionImage对象
     *
     * @param byteBuffer 图像数据
     * @param metadata 图像元数据
     * @return VisionImage 图像数据处理类VisionImage实例对象
     */
    public static VisionImage fromByteBuffer(ByteBuffer byteBuffer, VisionImageMetadata metadata) {
        Objects.requireNonNull(byteBuffer);
        return new VisionImage(byteBuffer, metadata);
    }

    /**
     * 获取图像的Bitmap对象
     *
     * @return Bitmap图像的Bitmap数据
     */
    public Bitmap getBitmap() {
        if (mBitmap != null) {
            return mBitmap;
        }
        // Example: an image built from NV21 bytes with width 640 and height 480 has no stored
        // bitmap, so one is decoded on each call rather than cached.
        return getBitmapFromBytes();
    }

    /**
     * YUV使用的ByteBuffer格式数据
     *
     * @return ByteBuffer YUV使用的ByteBuffer格式数据
     */
    public ByteBuffer getByteBuffer() {
        return mByteBuffer;
    }

    /**
     * YUV使用的ByteArray格式数据
     *
     * @return byte[] YUV使用的Byte[]格式数据
     */
    public byte[] getByteArray() {
        return mBytes;
    }

    /**
     * 获取图像的Metadata
     *
     * @return VisionImageMetadata 图像的Metadata
     */
    public VisionImageMetadata getMetadata() {
        return mMetadata;
    }

    private boolean checkMetadata() {
        // Without metadata, or with a zero width or height, there is nothing to size the decode
        // by.
        return mMetadata != null && mMetadata.getHeight() != 0 && mMetadata.getWidth() != 0;
    }

    private Bitmap getBitmapFromBytes() {
        if (!checkMetadata()) {
            return null;
        }

        // Only NV21 input is decoded; raw bytes in any other ImageFormat give null.
        if (mMetadata.getFormat() != ImageFormat.NV21) {
            return null;
        }

        // An empty array counts as having no data, and the method then tries the buffer.
        if (mBytes != null && mBytes.length != 0) {
            return BitmapUtils.decodeNv21ToBitmap(mBytes, mMetadata.getWidth(), mMetadata.getHeight());
        }

        if (mByteBuffer != null && mByteBuffer.remaining() != 0) {
            // Only the bytes from the buffer's current position up to its limit are copied, e.g.
            // position 0 and limit 460800 copies 460800 bytes.
            byte[] array = new byte[mByteBuffer.remaining()];
            // read through a duplicate so the buffer position is left untouched
            mByteBuffer.duplicate().get(array);
            return BitmapUtils.decodeNv21ToBitmap(array, mMetadata.getWidth(), mMetadata.getHeight());
        }

        return null;
    }
}
