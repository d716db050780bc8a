/*
 * Configuration for the multiobject detector that adds an input mode, single image by default or
 * stream, to the base vision configuration. Instances are built only through Builder. getParam
 * publishes the mode to the engine under "multiobject_input_mode".
 */
package com.huawei.hiai.vision.image.detector;

import android.os.Bundle;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * Configuration for multi object detector service options.
 *
 */
public class MultiobjectConfiguration extends VisionConfiguration {
    /**
     * Input multiple images.
     */
    public static final int INPUT_STREAM = 0;
    /**
     * Input single image.
     */
    public static final int INPUT_SINGLE_IMAGE = 1;

    private int mInputMode = INPUT_SINGLE_IMAGE;

    /**
     * Constructor.
     *
     * @param builder Builder of object detect configuration
     */
    private MultiobjectConfiguration(MultiobjectConfiguration.Builder builder) {
        super(builder);
        this.mInputMode = builder.mInputMode;
    }

    @Override
    public Bundle getParam() {
        Bundle bundle = super.getParam();
        bundle.putInt("multiobject_input_mode", mInputMode);
        return bundle;
    }

    public int getInputMode() {
        return mInputMode;
    }

    /**
     * Builder static instance.
     *
     */
    public static class Builder extends VisionConfiguration.Builder<MultiobjectConfiguration.Builder> {
        private int mInputMode = INPUT_SINGLE_IMAGE;

        public Builder() {
            // Process mode 0 by default; MultiobjectDetector runs the engine in-process through
            // reflection for any mode other than 1.
            mProcessMode = 0;
        }

        @Override
        protected MultiobjectConfiguration.Builder self() {
            return this;
        }

        public MultiobjectConfiguration build() {
            return new MultiobjectConfiguration(this);
        }

        /**
         * The value is stored as given without range checks; INPUT_STREAM and INPUT_SINGLE_IMAGE
         * are the defined choices.
         */
        public MultiobjectConfiguration.Builder setInputMode(int value) {
            mInputMode = value;
            return self();
        }
    }
}
