/*
 * Head pose configuration with only the base settings. The builder starts at process mode 0, and
 * the private constructor means instances come only from build().
 */
package com.huawei.hiai.vision.visionkit.face;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * 人脸与头部视角的Configuration
 */
public class HeadPoseConfiguration extends VisionConfiguration {
    private HeadPoseConfiguration(Builder builder) {
        super(builder);
    }

    /**
     * 头部视角builder
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {

        public Builder() {
            mProcessMode = 0;
        }
        @Override
        protected Builder self() {
            return this;
        }

        public HeadPoseConfiguration build() {
            return new HeadPoseConfiguration(this);
        }
    }
}
