/*
 * Configuration for face landmark detection that adds nothing to the base settings. Its builder
 * starts with process mode 0, and build() is the only way to create one because the constructor is
 * private.
 */
package com.huawei.hiai.vision.visionkit.face;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * 人脸关键点配置信息
 */
public class FaceLandMarkConfiguration extends VisionConfiguration {
    private FaceLandMarkConfiguration(Builder builder) {
        super(builder);
    }

    /**
     * Builder for {@link FaceLandMarkConfiguration}.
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
         * 构建产生FaceLandMarkConfiguration
         *
         * @return FaceLandMarkConfiguration
         */
        public FaceLandMarkConfiguration build() {
            return new FaceLandMarkConfiguration(this);
        }
    }
}
