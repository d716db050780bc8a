/*
 * Configuration for face parsing with only the base settings. The builder presets process mode 0,
 * which inherited setters can change, and the private constructor leaves build() as the only way
 * to create one.
 */
package com.huawei.hiai.vision.visionkit.face;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * 区域划分配置信息
 */
public class FaceParsingConfiguration extends VisionConfiguration {
    private FaceParsingConfiguration(Builder builder) {
        super(builder);
    }

    /**
     * Builder for {@link FaceParsingConfiguration}.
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
         * 构建产生FaceParsingConfiguration
         *
         * @return FaceParsingConfiguration
         */
        public FaceParsingConfiguration build() {
            return new FaceParsingConfiguration(this);
        }
    }
}
