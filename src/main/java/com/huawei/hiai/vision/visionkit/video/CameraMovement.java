/*
 * Carries one detected camera movement (an integer type id, its probability and the video time
 * intervals where it occurs) and converts it to and from an Android Bundle. fromBundle and
 * toBundle use the same keys, and each time interval is nested as its own Bundle inside a
 * parcelable list through VideoTimeInterval's own conversion. The interval list is created with
 * the object and is only appended to by setVideoTimeIntervals, so getVideoTimeIntervals hands out
 * that same live list.
 */
package com.huawei.hiai.vision.visionkit.video;

import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.ArrayList;
import java.util.List;

/**
 * CameraMovement details.
 *
 * @hide
 */
public class CameraMovement {
    private static final String TAG = "CameraMovement";

    private static final int CAMERA_MOVEMENT = 0;

    private List<VideoTimeInterval> videoTimeIntervals = new ArrayList<>();

    private int cameraMovementId;

    private float cameraMovementProbability;

    /**
     * Construct CameraMovement from Bundle.
     *
     * @param bundle Bundle to transfer to CameraMovement.
     * @return CameraMovement.
     */
    public static CameraMovement fromBundle(Bundle bundle) {
        CameraMovement cameraMovement = new CameraMovement();
        // A null bundle yields a movement with id 0, probability 0 and an empty interval list.
        if (bundle != null) {
            cameraMovement.setCameraMovementId(bundle.getInt("camera_move_type"));
            cameraMovement.setCameraMovementProbability(bundle.getFloat("camera_move_probability"));
            ArrayList<Parcelable> arrayList = null;
            // If reading the list throws ArrayIndexOutOfBoundsException, it is logged and the
            // intervals stay empty, while the id and probability already read are kept.
            try {
                arrayList = bundle.getParcelableArrayList("video_time_interval");
            } catch (ArrayIndexOutOfBoundsException exception) {
                HiAILog.e(TAG, "arraylist is null");
            }
            if (arrayList != null) {
                ArrayList<VideoTimeInterval> videoTimeIntervalList = new ArrayList<>(arrayList.size());
                for (Parcelable parcelable : arrayList) {
                    // Each element is cast to Bundle, matching how toBundle writes the intervals.
                    videoTimeIntervalList.add(VideoTimeInterval.fromBundle((Bundle) parcelable));
                }
                cameraMovement.setVideoTimeIntervals(videoTimeIntervalList);
            }
        }
        return cameraMovement;
    }

    /**
     * transfer CameraMovement to bundle.
     *
     * @return CameraMovement bundle.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("camera_move_type", cameraMovementId);
        bundle.putFloat("camera_move_probability", cameraMovementProbability);
        // The key is written even for an empty list, so fromBundle then reads back an empty list
        // rather than none.
        if (videoTimeIntervals != null) {
            ArrayList<Bundle> arrayList = new ArrayList<>(videoTimeIntervals.size());
            for (VideoTimeInterval videoTimeIntervals : videoTimeIntervals) {
                arrayList.add(videoTimeIntervals.toBundle());
            }
            bundle.putParcelableArrayList("video_time_interval", arrayList);
        }
        return bundle;
    }

    /**
     * set Video timeinterval.
     *
     * @param timeIntervals list of video timeinterval.
     */
    public void setVideoTimeIntervals(List<VideoTimeInterval> timeIntervals) {
        if (timeIntervals != null) {
            // Appends rather than replaces: two calls with lists of 2 intervals each leave 4 in
            // the list, and null is ignored.
            videoTimeIntervals.addAll(timeIntervals);
        }
    }

    /**
     * get Video timeintervals.
     *
     * @return video timeinterval list.
     */
    public List<VideoTimeInterval> getVideoTimeIntervals() {
        // Returns the internal list itself, so changes made by the caller show up in later
        // toBundle calls.
        return videoTimeIntervals;
    }

    /**
     * set CameraMovementId.
     *
     * @param cameraMovementId id.
     */
    public void setCameraMovementId(int cameraMovementId) {
        this.cameraMovementId = cameraMovementId;
    }

    /**
     * get CameraMovementId.
     *
     * @return id.
     */
    public int getCameraMovementId() {
        return cameraMovementId;
    }

    /**
     * set CameraMovementProbability.
     *
     * @param cameraMovementProbability probability of result.
     */
    public void setCameraMovementProbability(float cameraMovementProbability) {
        this.cameraMovementProbability = cameraMovementProbability;
    }

    /**
     * get CameraMovementProbability.
     *
     * @return probability of result.
     */
    public float getCameraMovementProbability() {
        return cameraMovementProbability;
    }
}
