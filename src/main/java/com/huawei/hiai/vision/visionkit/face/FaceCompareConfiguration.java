/*
 * Configuration for face comparison whose process mode is always reported as 1, both by
 * getProcessMode and in the parameter Bundle, whatever value the builder held.
 */
package com.huawei.hiai.vision.visionkit.face;

import android.os.Bundle;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * 设置比较配置项
 */
public class FaceCompareConfiguration extends VisionConfiguration {
    private FaceCompareConfiguration(Builder builder) {
        super(builder);
    }

    @Override
    public int getProcessMode() {
        return 1;
    }

    /**
     * Configuration parameters with the compare process mode
     *
     * @return The Bundle includes the Configuration parameter
     */
    @Override
    public Bundle getParam() {
        Bundle bundle = super.getParam();
        // Written after the base parameters, so this 1 replaces any process_mode they contain.
        bundle.putInt("process_mode", 1);
        return bundle;
    }

    /**
     * 人脸比较Configuration Builder
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        public Builder() {
            mProcessMode = 0;
        }
        @Override
        protected Builder self() {
            return this;
        }

        public FaceCompareConfiguration build() {
            return new FaceCompareConfiguration(this);
        }
    }
}
