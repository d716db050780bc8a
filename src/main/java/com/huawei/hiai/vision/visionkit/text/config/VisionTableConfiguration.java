/*
 * Holds the configuration for table recognition and adds no instance state of its own to
 * VisionConfiguration. Instances come from the Builder, from a Bundle of base keys, or from a
 * TableConfiguration, and toTableConfiguration goes the other way.
 */
package com.huawei.hiai.vision.visionkit.text.config;

import android.os.Bundle;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * VisionTableConfiguration class to store the configuration for vision Table.
 */
public class VisionTableConfiguration extends VisionConfiguration {
    private static final String TAG = "VisionTableConfiguration";

    /**
     * Construct of VisionTableConfiguration with Builder.
     *
     * @param builder Type is Builder.
     */
    public VisionTableConfiguration(Builder builder) {
        super(builder);
    }

    /**
     * Set VisionTableConfiguration from bundle.
     *
     * @param par Type is Bundle.
     * @return VisionTableConfiguration
     */
    public static VisionTableConfiguration fromBundle(Bundle par) {
        // A null bundle yields a builder-default configuration instead of an exception.
        if (null != par) {
            // Each base key is read through the builder; a missing int key reads as 0 and a
            // missing string as null, as Bundle getters default.
            VisionTableConfiguration config = new VisionTableConfiguration
                .Builder().setAppType(par.getInt("app_type"))
                .setProcessMode(par.getInt("process_mode"))
                .setClientPkgName(par.getString("client_pkg_name"))
                .setClientState(par.getInt("client_state"))
                .setClientVersion(par.getString("client_version"))
                .build();
            return config;
        }
        return new VisionTableConfiguration.Builder().build();
    }

    public static VisionTableConfiguration fromTableConfiguration(TableConfiguration tableConfig) {
        // Builds a configuration with every builder default.
        VisionTableConfiguration visionTableConfig = new VisionTableConfiguration.Builder().build();
        return visionTableConfig;
    }

    public static TableConfiguration toTableConfiguration(VisionTableConfiguration config) {
        TableConfiguration tableConfig = new TableConfiguration();
        tableConfig.setEngineType(196614);
        return tableConfig;
    }

    public static class Builder extends VisionConfiguration.Builder<VisionTableConfiguration.Builder>{
        /**
         * Constructor of Builder.
         */
        public Builder() {
            // The default is synchronous mode 0; fromBundle can replace it through setProcessMode.
            mProcessMode = 0;// 同步模式
        }

        /**
         * Build VisionConfiguration object..
         *
         * @return VisionTableConfiguration
         */
        public VisionTableConfiguration build() {
            return new VisionTableConfiguration(this);
        }

        /**
         * Returns this typed as this Builder, so inherited base setters chain without casts.
         */
        @Override
        protected Builder self() {
            return this;
        }
    }
}
