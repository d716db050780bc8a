package com.huawei.hiai.vision.visionkit.text.tracking;

import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * TrackingConfiguration class，Creates a tracking configuration bundle.
 *
 * @hide
 */
public class TrackingConfiguration extends VisionConfiguration {
    private static final String TAG = "TrackingConfiguration";

    private String mTrackingControlInfo;

    private Parcelable mTrackingObject;

    /**
     * TrackingConfiguration constructor.
     *
     * @param builder TrackingConfiguration's builder.
     */
    public TrackingConfiguration(Builder builder) {
        // The base constructor runs first, so the base fields are set before the tracking fields
        // are copied from the same builder.
        super(builder);
        mTrackingControlInfo = builder.trackingControlInfo;
        mTrackingObject = builder.trackingObject;
    }

    /**
     * Get tracking control Info object.
     *
     * @return tracking control info.
     */
    public String getTrackingControlInfo() {
        return mTrackingControlInfo;
    }

    @Override
    public Bundle getParam() {
        Bundle params = super.getParam();
        params.putString(TrackingConstant.TRACKING_CONTROL_INFO, mTrackingControlInfo);
        params.putParcelable(TrackingConstant.TRACKING_OBJECT, mTrackingObject);
        return params;
    }

    /**
     * Constructing a trackingconfiguration with a bundle.
     *
     * @param bundle bundle holding the configuration values.
     * @return the tracking configuration
     */
    public static TrackingConfiguration fromBundle(Bundle bundle) {
        if (bundle != null) {
            return new TrackingConfiguration.Builder()
                    .setAppType(bundle.getInt("app_type"))
                    .setProcessMode(bundle.getInt("process_mode"))
                    .setClientPkgName(bundle.getString("client_pkg_name"))
                    .setClientState(bundle.getInt("client_state"))
                    .setClientVersion(bundle.getString("client_version"))
                    .setTrackingObject(bundle.getParcelable(TrackingConstant.TRACKING_OBJECT))
                    .setTrackingContolInfo(bundle.getString(TrackingConstant.TRACKING_CONTROL_INFO))
                    .build();
        } else {
            // A null bundle gives a default configuration with process mode 0 rather than null.
            return new TrackingConfiguration.Builder().build();
        }
    }

    /**
     * Builder Class for TrackingConfiguration.
     *
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        private String trackingControlInfo;

        private Parcelable trackingObject;

        /**
         * Builder constructor.
         */
        public Builder() {
            // Tracking defaults to process mode 0, which differs from the video analysis builder's
            // default of 1.
            mProcessMode = 0;
        }

        @Override
        protected Builder self() {
            return this;
        }

        public TrackingConfiguration build() {
            return new TrackingConfiguration(this);
        }

        /**
         * setTrackingObject, attach Tracking Object to configure tracking process.
         *
         * @param trackingObject the Tracking Object to set.
         * @return the builder itself.
         */
        public Builder setTrackingObject(Parcelable trackingObject) {
            this.trackingObject = trackingObject;
            return self();
        }

        /**
         * setTrackingContolInfo, attach Tracking Config to configure tracking process.
         *
         * @param info the Tracking Config to set.
         * @return the builder itself.
         */
        public Builder setTrackingContolInfo(String info) {
            this.trackingControlInfo = info;
            return self();
        }
    }
}
