/*
 * Configuration for face clustering. Unlike the comparison configuration, it reports the process
 * mode held from its builder and returns the base parameters unchanged. fromBundle rebuilds one
 * from the app, process-mode and client values found in a Bundle.
 */
package com.huawei.hiai.vision.visionkit.face;

import android.os.Bundle;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * 设置配置项
 */
public class VisionFaceClusterConfiguration extends VisionConfiguration {
    private VisionFaceClusterConfiguration(Builder builder) {
        super(builder);
    }

    @Override
    public int getProcessMode() {
        return mProcessMode;
    }

    /**
     * Configuration parameters
     *
     * @return The Bundle includes the Configuration parameter
     */
    @Override
    public Bundle getParam() {
        Bundle bundle = super.getParam();
        return bundle;
    }

    /**
     * Init VisionFaceClusterConfiguration with bundle
     *
     * @param bundle bundle
     * @return VisionFaceClusterConfiguration
     */
    public static VisionFaceClusterConfiguration fromBundle(Bundle bundle) {
        // Keys absent from the bundle read as 0 for the int values and null for the strings. For
        // example, a missing process_mode gives 0.
        if (bundle != null) {
            return new Builder()
                    .setAppType(bundle.getInt("app_type"))
                    .setProcessMode(bundle.getInt("process_mode"))
                    .setClientPkgName(bundle.getString("client_pkg_name"))
                    .setClientState(bundle.getInt("client_state"))
                    .setClientVersion(bundle.getString("client_version"))
                    .build();
        }
        // A null bundle gives a configuration with only the builder defaults, including process
        // mode 0.
        return new VisionFaceClusterConfiguration.Builder().build();
    }

    /**
     * 聚类Configuration Builder
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        public Builder() {
            mProcessMode = 0;
        }
        @Override
        protected Builder self() {
            return this;
        }

        public VisionFaceClusterConfiguration build() {
            return new VisionFaceClusterConfiguration(this);
        }
    }
}
