/*
 * Models one detected shot type: a type code, its probability and the VideoTimeInterval spans it
 * covers. VideoShotTypeResult converts a list of these through fromBundle and toBundle, which in
 * turn convert each interval with VideoTimeInterval's methods. Unlike the label classes beside it,
 * this class carries no Gson annotations.
 */
package com.huawei.hiai.vision.visionkit.video;

import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.ArrayList;
import java.util.List;

public class VideoShotType {
    private static final String TAG = "VideoShotType";
    private int shotType;
    private float shotTypeProbability;
    private List<VideoTimeInterval> videoTimeIntervals;

    public VideoShotType() {
        // 32 is only the constructor default; fromBundle on a non-null bundle replaces it with the
        // stored value, or with 0 if VIDEO_SHOT_TYPE is absent.
        this.shotType = 32;
        this.shotTypeProbability = 0;
        this.videoTimeIntervals = new ArrayList<VideoTimeInterval>();
    }

    public static VideoShotType fromBundle(Bundle bundle) {
        VideoShotType shotType = new VideoShotType();
        if (bundle != null) {
            shotType.setVideoShotType(bundle.getInt(VideoKey.VIDEO_SHOT_TYPE));
            shotType.setShotTypeProbability(bundle.getFloat(VideoKey.VIDEO_SHOT_PROBABILITY));
            ArrayList<Bundle> list = null;
            try {
                // Uses the same VIDEO_TIME_INTERVAL key as VideoLabelContents. A missing list, or
                // a thrown ArrayIndexOutOfBoundsException, which is logged, leaves the interval
                // list empty.
                list = bundle.getParcelableArrayList(VideoKey.VIDEO_TIME_INTERVAL);
            } catch (ArrayIndexOutOfBoundsException e) {
                HiAILog.e(TAG, "list is null");
            }
            if (list != null) {
                List<VideoTimeInterval> videoTimeIntervals = new ArrayList<VideoTimeInterval>(list.size());
                for (Parcelable parcelable : list) {
                    // Every element must be a Bundle, or the cast throws ClassCastException.
                    videoTimeIntervals.add(VideoTimeInterval.fromBundle((Bundle) parcelable));
                }
                shotType.setVideoTimeIntervals(videoTimeIntervals);
            }
        }
        return shotType;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(VideoKey.VIDEO_SHOT_TYPE, this.shotType);
        bundle.putFloat(VideoKey.VIDEO_SHOT_PROBABILITY, this.shotTypeProbability);

        // A null list is left out of the bundle entirely, and fromBundle turns that into an empty
        // list.
        if (videoTimeIntervals != null) {
            ArrayList<Bundle> VideoTimeIntervals = new ArrayList<Bundle>(videoTimeIntervals.size());
            for (VideoTimeInterval interval : videoTimeIntervals) {
                VideoTimeIntervals.add(interval.toBundle());
            }
            bundle.putParcelableArrayList(VideoKey.VIDEO_TIME_INTERVAL, VideoTimeIntervals);
        }
        return bundle;
    }

    /**
     * Null is ignored, so the field only ever changes to a non-null list, which is kept by
     * reference.
     */
    public void setVideoTimeIntervals(List<VideoTimeInterval> videoTimeIntervals) {
        if (videoTimeIntervals != null) {
            this.videoTimeIntervals = videoTimeIntervals;
        }
    }

    public List<VideoTimeInterval> getVideoTimeIntervals() {
        return this.videoTimeIntervals;
    }

    public void setVideoShotType(int shotType) {
        this.shotType = shotType;
    }

    public int getVideoShotType() {
        return this.shotType;
    }

    public void setShotTypeProbability(float shotTypeProbability) {
        this.shotTypeProbability = shotTypeProbability;
    }

    public float getShotTypeProbability() {
        return this.shotTypeProbability;
    }
}
