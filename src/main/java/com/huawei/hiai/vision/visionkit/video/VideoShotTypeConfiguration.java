/*
 * Holds the inputs for shot type detection on top of a vision configuration: an optional
 * VideoShotTypeResult, an optional ImageShotTypeResult and a boolean returned by getType. Callers
 * chain the Builder setters and then call build, which copies all three values, the results by
 * reference.
 */
package com.huawei.hiai.vision.visionkit.video;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.ImageShotTypeResult;

/**
 * All three settings belong to each instance and are copied from its Builder, and
 * isVideoType stays true unless setDetectType changes it.
 */
public class VideoShotTypeConfiguration extends VisionConfiguration {
    private VideoShotTypeResult videoShotIntermediateResults;
    private ImageShotTypeResult imageShotIntermediateResults;
    private boolean isVideoType = true;

    public VideoShotTypeConfiguration(Builder builder) {
        super(builder);
        this.videoShotIntermediateResults = builder.videoShotIntermediateResults;
        this.imageShotIntermediateResults = builder.imageShotIntermediateResults;
        this.isVideoType = builder.isVideoType;
    }

    public VideoShotTypeResult getVideoIntermediate() {
        return videoShotIntermediateResults;
    }

    public ImageShotTypeResult getImageIntermediate() {
        return imageShotIntermediateResults;
    }

    public boolean getType() {
        return isVideoType;
    }

    public static class Builder extends VisionConfiguration.Builder<Builder> {
        private VideoShotTypeResult videoShotIntermediateResults;
        private ImageShotTypeResult imageShotIntermediateResults;
        private boolean isVideoType = true;

        public Builder() {
            // mProcessMode starts at 0 for each new Builder until setProcessMode replaces it.
            this.mProcessMode = 0;
        }

        public VideoShotTypeConfiguration build() {
            return new VideoShotTypeConfiguration(this);
        }

        /**
         * Sets mProcessMode directly and returns this Builder so that calls can keep chaining.
         */
        @Override
        public Builder setProcessMode(int mProcessMode) {
            this.mProcessMode = mProcessMode;
            return this;
        }

        public Builder setVideoIntermidate(VideoShotTypeResult intermidate) {
            this.videoShotIntermediateResults = intermidate;
            return this;
        }

        public Builder setImageIntermidate(ImageShotTypeResult intermidate) {
            this.imageShotIntermediateResults = intermidate;
            return this;
        }

        /**
         * Passing false makes getType on the built configuration return false. build reads the
         * flag when it is called, so later calls here do not affect configurations already built.
         */
        public Builder setDetectType(boolean type) {
            this.isVideoType = type;
            return this;
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
