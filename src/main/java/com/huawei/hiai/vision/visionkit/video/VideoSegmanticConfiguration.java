/*
 * Carries a VideoSegsemantic as intermediate results inside a vision configuration built through
 * the nested Builder. Callers set the value with setIntermidate and then call build, which copies
 * the reference into the new configuration. getIntermediate returns that same object, or null if
 * none was set.
 */
package com.huawei.hiai.vision.visionkit.video;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

public class VideoSegmanticConfiguration extends VisionConfiguration {
    /**
     * Per instance, taken from the Builder that built this configuration.
     */
    private VideoSegsemantic intermediateResults;

    public VideoSegmanticConfiguration(Builder builder) {
        super(builder);
        this.intermediateResults = builder.intermediateResults;
    }

    public VideoSegsemantic getIntermediate() {
        return intermediateResults;
    }

    public static class Builder extends VisionConfiguration.Builder<Builder> {
        private VideoSegsemantic intermediateResults;

        public Builder() {
            // Each new Builder starts with mProcessMode at 0 before any setter runs.
            this.mProcessMode = 0;
        }

        public VideoSegmanticConfiguration build() {
            return new VideoSegmanticConfiguration(this);
        }

        public Builder setIntermidate(VideoSegsemantic intermidate) {
            this.intermediateResults = intermidate;
            return this;
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
