package com.huawei.hiai.vision.visionkit.video;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * video camera movement configuration.
 *
 * @hide
 */
public class VideoCameraMovementConfiguration extends VisionConfiguration {
    /**
     * The field is static, so the builder's setter changes the value that getIntermediate returns
     * for every instance, including ones already built.
     */
    private static CameraMovementResult intermediateResults;

    public VideoCameraMovementConfiguration(Builder builder) {
        super(builder);
    }

    public CameraMovementResult getIntermediate() {
        return intermediateResults;
    }

    /**
     * Builder Class.
     *
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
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
