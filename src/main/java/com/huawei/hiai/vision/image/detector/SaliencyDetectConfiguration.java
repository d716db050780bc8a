/*
 * Builds the configuration for the saliency detector; the Builder sets process mode 0 before any
 * caller setters run, so SaliencyDetector calls run through mReflect unless the caller sets mode
 * 1.
 */
package com.huawei.hiai.vision.image.detector;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

public class SaliencyDetectConfiguration extends VisionConfiguration {
    private SaliencyDetectConfiguration(Builder builder) {
        super(builder);
    }

    public static class Builder extends VisionConfiguration.Builder<Builder> {
        @Override
        protected Builder self() {
            return this;
        }

        public Builder (){
            mProcessMode = 0; //0:mix-built
        }

        public SaliencyDetectConfiguration build() {
            return new SaliencyDetectConfiguration(this);
        }
    }
}
