package com.huawei.hiai.vision.image.detector.imageclassifier;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * This is the main configuration used by ImageClassifierDetector.
 */
public class ImageClassifierConfiguration extends VisionConfiguration {
    /**
     * Sent as the client version and passed to the remote init in the detector.
     */
    private final static String AAR_VERSION = "v1";

    /**
     * Instantiates a new Vision configuration.
     *
     * @param builder the builder
     */
    private ImageClassifierConfiguration(Builder builder) {
        super(builder);
    }

    /**
     * This class used to generate the configuration.
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        public Builder() {
            super();
            mProcessMode = 0;
        }

        /**
         * Build the ImageClassifierConfiguration
         *
         * @return the ImageClassifierConfiguration
         */
        public ImageClassifierConfiguration build() {
            // Builder starts with process mode 0, but build always overrides it to 1 and stamps
            // the client version, so any earlier setProcessMode call by the caller is discarded.
            setProcessMode(1).setClientVersion(AAR_VERSION);
            return new ImageClassifierConfiguration(this);
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
