package com.huawei.hiai.vision.visionkit.text.tracking;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * TrackingResult represent result from service.
 *
 * @hide
 */
public class TrackingResult {
    private boolean isResultAvailable = false;

    private Parcelable result = null;

    private TrackerState state = TrackerState.UNKNOW;

    /**
     * constructor for TrackingResult.
     *
     */
    public TrackingResult() {}

    /**
     * constructor for TrackingResult.
     *
     * @param obj Tracking Object.
     * @param trackerState state.
     */
    public TrackingResult(Parcelable obj, TrackerState trackerState) {
        if (obj != null) {
            isResultAvailable = true;
        }

        result = obj;
        state = trackerState;
    }

    /**
     * Get whether the result available.
     *
     * @return isAvail.
     */
    public boolean getResultAvailable() {
        return isResultAvailable;
    }

    /**
     * Set whether the result available.
     *
     * @param available available.
     */
    public void setResultAvailable(boolean available) {
        isResultAvailable = available;
    }

    /**
     * Get the tracking result object.
     *
     * @return tracking result object.
     */
    public Parcelable getTrackingObject() {
        return result;
    }

    /**
     * Set the tracking result object.
     *
     * @param obj Parcelable tracking object.
     */
    public void setTrackingObject(Parcelable obj) {
        result = obj;
    }

    /**
     * Get TrackerState.
     *
     * @return TrackerState.
     */
    public TrackerState getTrackerState() {
        return state;
    }

    /**
     * set TrackerState.
     *
     * @param trackerState TrackerState.
     */
    public void setTrackerState(TrackerState trackerState) {
        state = trackerState;
    }

    /**
     * Set other TrackingResult.
     *
     * @param trackingResult other trackingResult
     */
    public void setTrackingResult(TrackingResult trackingResult) {
        if (trackingResult != null) {
            this.setResultAvailable(trackingResult.getResultAvailable());
            this.setTrackerState(trackingResult.getTrackerState());
            this.setTrackingObject(trackingResult.getTrackingObject());
        }
    }

    /**
     * constructor for TrackingResult with a bundle.
     *
     * @param bundle information.
     * @return TrackingResult
     */
    public static TrackingResult fromBundle(Bundle bundle) {
        if (bundle == null) {
            return new TrackingResult();
        }
        TrackingResult result = new TrackingResult();

        // The flag is read as stored rather than recomputed from the object, so the bundle's own
        // value wins.
        result.setResultAvailable(bundle.getBoolean(TrackingConstant.TRACKING_FEEDBACK_RESULT_AVAILABLE));

        result.setTrackingObject(bundle.getParcelable(TrackingConstant.TRACKING_OBJECT));

        result.setTrackerState(TrackerState.parseTrackerState(bundle.getString(TrackingConstant.TRACKING_FEEDBACK_STATE)));

        return result;
    }

    /**
     * Transfer.
     *
     * @return Bundle.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();

        bundle.putBoolean(TrackingConstant.TRACKING_FEEDBACK_RESULT_AVAILABLE,
                this.getResultAvailable());

        bundle.putParcelable(TrackingConstant.TRACKING_OBJECT, this.getTrackingObject());

        bundle.putString(TrackingConstant.TRACKING_FEEDBACK_STATE,
                TrackerState.trackerStateToString(this.getTrackerState()));

        return bundle;
    }
}
