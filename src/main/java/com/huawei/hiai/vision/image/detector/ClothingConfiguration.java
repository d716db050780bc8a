/*
 * Configuration for clothing detection that adds nothing to VisionConfiguration; because the
 * constructor is private, instances come only from Builder.build.
 */
package com.huawei.hiai.vision.image.detector;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * clothing detection configuration
 */
public class ClothingConfiguration extends VisionConfiguration {

    private ClothingConfiguration(Builder b) {
        super(b);
    }

    /**
     * Builder class.
     */
    public static class Builder extends VisionConfiguration.Builder<ClothingConfiguration.Builder> {

        /**
         * Returning this lets the generic base builder's chained setters keep the
         * ClothingConfiguration.Builder type.
         */
        @Override
        protected ClothingConfiguration.Builder self() {
            return this;
        }

        /**
         * build ClothingConfiguration instance
         * 
         * @return ClothingConfiguration instance
         */
        public ClothingConfiguration build() {
            return new ClothingConfiguration(this);
        }
    }

}
