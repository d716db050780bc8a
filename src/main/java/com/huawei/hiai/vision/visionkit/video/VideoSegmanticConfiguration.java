package com.huawei.hiai.vision.visionkit.video;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * Configuration for video semantic segmentation.
 */
public class VideoSegmanticConfiguration extends VisionConfiguration {
    /**
     * Static, so the value set by any Builder is shared by every instance, including ones built
     * earlier.
     */
    private static VideoSegsemantic intermediateResults;

    public VideoSegmanticConfiguration(Builder builder) {
        super(builder);
    }

    public VideoSegsemantic getIntermediate() {
        return intermediateResults;
    }

    public static class Builder extends VisionConfiguration.Builder<Builder> {

        public Builder() {
            // Process mode defaults to 0.
            this.mProcessMode = 0;
        }

        public VideoSegmanticConfiguration build() {
            return new VideoSegmanticConfiguration(this);
        }

        public Builder setIntermidate(VideoSegsemantic intermidate) {
            VideoSegmanticConfiguration.intermediateResults = intermidate;
            return this;
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
