package com.huawei.hiai.vision.visionkit.video;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.ImageShotTypeResult;

/**
 * All three settings are static. Every Builder call changes them for all instances, and
 * isVideoType stays true until setDetectType changes it.
 */
public class VideoShotTypeConfiguration extends VisionConfiguration {
    private static VideoShotTypeResult videoShotIntermediateResults;
    private static ImageShotTypeResult imageShotIntermediateResults;
    private static boolean isVideoType = true;

    public VideoShotTypeConfiguration(Builder builder) {
        super(builder);
    }

    public VideoShotTypeResult getVideoIntermediate() {
        return videoShotIntermediateResults;
    }

    public ImageShotTypeResult getImageIntermediate() {
        return imageShotIntermediateResults;
    }

    /**
     * true selects video intermediate results, false selects image ones.
     */
    public boolean getType() {
        return isVideoType;
    }

    public static class Builder extends VisionConfiguration.Builder<Builder> {

        public Builder() {
            this.mProcessMode = 0;
        }

        public VideoShotTypeConfiguration build() {
            return new VideoShotTypeConfiguration(this);
        }

        /**
         * Overridden only to write mProcessMode directly and return this Builder type.
         */
        @Override
        public Builder setProcessMode(int mProcessMode) {
            this.mProcessMode = mProcessMode;
            return this;
        }

        public Builder setVideoIntermidate(VideoShotTypeResult intermidate) {
            VideoShotTypeConfiguration.videoShotIntermediateResults = intermidate;
            return this;
        }

        public Builder setImageIntermidate(ImageShotTypeResult intermidate) {
            VideoShotTypeConfiguration.imageShotIntermediateResults = intermidate;
            return this;
        }

        public Builder setDetectType(boolean type) {
            VideoShotTypeConfiguration.isVideoType = type;
            return this;
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
