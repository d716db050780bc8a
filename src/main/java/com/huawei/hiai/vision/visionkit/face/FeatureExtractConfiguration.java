/*
 * Configuration for feature extraction that carries only the base settings. Its builder begins at
 * process mode 0, and callers must go through build() because the constructor is private.
 */
package com.huawei.hiai.vision.visionkit.face;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * Feature extract configuration
 */
public class FeatureExtractConfiguration extends VisionConfiguration {
    private FeatureExtractConfiguration(Builder builder) {
        super(builder);
    }

    /**
     * Builder for {@link FeatureExtractConfiguration}.
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {

        public Builder() {
            mProcessMode = 0;
        }

        @Override
        protected Builder self() {
            return this;
        }

        /**
         * 构建产生FeatureExtractConfiguration
         *
         * @return FeatureExtractConfiguration
         */
        public FeatureExtractConfiguration build() {
            return new FeatureExtractConfiguration(this);
        }
    }
}
