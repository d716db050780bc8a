package com.huawei.hiai.vision.visionkit.video;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * video camera movement configuration.
 *
 * @hide
 */
public class VideoCameraMovementConfiguration extends VisionConfiguration {
    /**
     * The field is per instance, taken from the builder when the configuration is built.
     */
    private CameraMovementResult intermediateResults;

    public VideoCameraMovementConfiguration(Builder builder) {
        super(builder);
        intermediateResults = builder.intermediateResults;
    }

    public CameraMovementResult getIntermediate() {
        return intermediateResults;
    }

    /**
     * Builder Class.
     *
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        private CameraMovementResult intermediateResults;

        /**
         * Builder constructor.
         */
        public Builder() {
            mProcessMode = 0;
        }

        @Override
        protected Builder self() {
            return this;
        }

        public VideoCameraMovementConfiguration build() {
            return new VideoCameraMovementConfiguration(this);
        }

        /**
         * set intermediate Result.
         *
         * @param cmResults intermediate Result.
         * @return the builder itself.
         */
        public Builder setIntermidate(CameraMovementResult cmResults) {
            intermediateResults = cmResults;
            return this;
        }
    }
}
