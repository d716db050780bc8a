package com.huawei.hiai.vision.image.segmentation;

import android.os.Bundle;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * Defines the configuration of segmentation
 * <p>
 * The configuration can be set when calling ImageSegmentaion or set by {@link com.huawei.hiai.vision.image.segmentation.ImageSegmentation#setConfiguration(SegConfiguration)}
 * <p>
 * Supported configuration are as follows:
 * 1. Segmentation type
 * 2. Image output type
 */

public class SegConfiguration extends VisionConfiguration {
    /**
     * Portrait segmentation
     */
    public static final int TYPE_PORTRAIT = 0x0;

    /**
     * Semantic segmentation
     */
    public static final int TYPE_SEMANTIC = 0x1;

    /**
     * portrait segmentation for video
     */
    public static final int TYPE_PORTRAIT_SEGMENTATION_VIDEO = 0x2;

    /**
     * Default segmentation type
     */
    public static final int DEFAULT_SEGTYPE = -1;

    /**
     * output type:binary image
     */
    public static final int OUTPUT_TYPE_BINARY_IMAGE = 0;
    /**
     * output type:argb bitmap
     */
    public static final int OUTPUT_TYPE_ARGB_BITMAP = 1;

    /**
     * output type:byte array
     */
    public static final int OUTPUT_TYPE_BYTEARRAY = 2;

    /**
     * -1 marks that no type was set, which makes ImageSegmentation fall back to the legacy
     * SegmentationConfiguration.
     */
    private int mSegmentationType = DEFAULT_SEGTYPE;

    /**
     * This value is always overwritten by the builder, whose default is OUTPUT_TYPE_BINARY_IMAGE.
     */
    private int mOutputType = OUTPUT_TYPE_ARGB_BITMAP;

    private SegConfiguration(Builder builder) {
        super(builder);
        mSegmentationType = builder.mSegmentationType;
        mOutputType = builder.mOutputType;
    }

    /**
     * obtain segmentation type
     *
     * @return segmentation type, "TYPE_PORTRAIT", "TYPE_SEMANTIC", "TYPE_PORTRAIT_SEGMENTATION_VIDEO" or "DEFAULT_SEGTYPE"
     */
    public int getSegmentationType() {
        return mSegmentationType;
    }

    @Override
    public Bundle getParam() {
        Bundle bundle = super.getParam();
        // The output type is sent to the engine under "output_type" along with the base
        // parameters.
        bundle.putInt("output_type", mOutputType);
        return bundle;
    }

    public static class Builder extends VisionConfiguration.Builder<Builder> {
        private int mSegmentationType = DEFAULT_SEGTYPE;

        private int mOutputType = OUTPUT_TYPE_BINARY_IMAGE;

        public Builder() {
            // Starts in process mode 0, which is what ImageSegmentation passes to getAsyncResult
            // unless it is changed.
            mProcessMode = 0;
        }

        @Override
        protected Builder self() {
            return this;
        }

        public SegConfiguration build() {
            return new SegConfiguration(this);
        }

        /**
         * set segmentation type
         *
         * @param type segmentation type, "TYPE_PORTRAIT", "TYPE_SEMANTIC" or "TYPE_PORTRAIT_SEGMENTATION_VIDEO"
         * @return Builder
         */
        public Builder setSegmentationType(int type) {
            // No check is made here; unsupported types are rejected at detection time with 200.
            mSegmentationType = type;
            return this;
        }

        /**
         * The default value of this parameter is OUTPUT_TYPE_BINARY_IMAGE;
         * an unsupported value falls back to OUTPUT_TYPE_ARGB_BITMAP.
         *
         * @param outputType the segmentation result image type
         * @return Builder
         */
        public Builder setOutputType(int outputType) {
            if (outputType != OUTPUT_TYPE_BINARY_IMAGE && outputType != OUTPUT_TYPE_ARGB_BITMAP && outputType != OUTPUT_TYPE_BYTEARRAY) {
                mOutputType = OUTPUT_TYPE_ARGB_BITMAP;
            } else {
                mOutputType = outputType;
            }
            return this;
        }
    }
}
