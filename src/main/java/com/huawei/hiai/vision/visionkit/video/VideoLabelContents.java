/*
 * Models one label entry inside a VideoLabel: a label id, a label type, a probability and the
 * VideoTimeInterval spans where the entry applies. fromBundle and toBundle map these fields to
 * VideoKey keys and convert each interval through VideoTimeInterval's own methods, and VideoLabel
 * calls them once per entry.
 */
package com.huawei.hiai.vision.visionkit.video;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.ArrayList;
import java.util.List;

public class VideoLabelContents {
    private static final String TAG = "VideoLabelContents";
    private static final int LABEL_UNKNOWN = -1;
    private static final int VIDEO_LABEL_TYPE_DYNAMIC = 0;
    private static final int VIDEO_LABEL_TYPE_STILL = 1;
    private static final int VIDEO_LABEL_TYPE_HIGHTLIGHT = 2;
    @SerializedName("labelId")
    private int labelId;
    @SerializedName("probability")
    private float probability;
    @SerializedName("labelType")
    private int labelType;
    @SerializedName("videoTimeIntervals")
    private List<VideoTimeInterval> videoTimeIntervals;

    /**
     * The values set here (-1 for labelId and labelType, 0 for probability, an empty interval
     * list) are what fromBundle returns when given a null bundle.
     */
    public VideoLabelContents() {
        this.labelId = LABEL_UNKNOWN;
        this.probability = 0;
        this.labelType = LABEL_UNKNOWN;
        this.videoTimeIntervals = new ArrayList<VideoTimeInterval>();
    }

    /**
     * For a non-null bundle every scalar is overwritten, so an absent LABEL_ID or LABEL_TYPE
     * becomes 0 and an absent PROBABILITY becomes 0.0f. The interval list stays empty when its key
     * is missing or when reading it throws ArrayIndexOutOfBoundsException, which is logged.
     */
    public static VideoLabelContents fromBundle(Bundle bundle) {
        VideoLabelContents contents = new VideoLabelContents();
        if (bundle != null) {
            contents.setLabelId(bundle.getInt(VideoKey.LABEL_ID));
            contents.setLabelType(bundle.getInt(VideoKey.LABEL_TYPE));
            contents.setProbability(bundle.getFloat(VideoKey.PROBABILITY));
            ArrayList<Bundle> list = null;
            try {
                list = bundle.getParcelableArrayList(VideoKey.VIDEO_TIME_INTERVAL);
            } catch (ArrayIndexOutOfBoundsException e) {
                HiAILog.e(TAG, "list is null");
            }
            if (list != null) {
                List<VideoTimeInterval> videoTimeIntervalLists = new ArrayList<VideoTimeInterval>(list.size());
                for (Parcelable parcelable : list) {
                    // Casts each element to Bundle; a non-Bundle element throws ClassCastException
                    // and aborts the whole conversion.
                    videoTimeIntervalLists.add(VideoTimeInterval.fromBundle((Bundle) parcelable));
                }
                contents.setVideoTimeIntervals(videoTimeIntervalLists);
            }
        }
        return contents;

    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(VideoKey.LABEL_ID, this.labelId);
        bundle.putInt(VideoKey.LABEL_TYPE, this.labelType);
        bundle.putFloat(VideoKey.PROBABILITY, this.probability);
        // A null list writes no VIDEO_TIME_INTERVAL key and an empty list writes an empty one;
        // both read back as an empty list.
        if (videoTimeIntervals != null) {
            ArrayList<Bundle> videoTimeIntervalLists = new ArrayList<Bundle>(videoTimeIntervals.size());
            for (VideoTimeInterval interval : videoTimeIntervals) {
                videoTimeIntervalLists.add(interval.toBundle());
            }
            bundle.putParcelableArrayList(VideoKey.VIDEO_TIME_INTERVAL, videoTimeIntervalLists);
        }
        return bundle;

    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public int getLabelId() {
        return this.labelId;
    }

    public void setProbability(float probability) {
        this.probability = probability;
    }

    public float getProbability() {
        return this.probability;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public int getLabelType() {
        return this.labelType;
    }

    public List<VideoTimeInterval> getVideoTimeIntervals() {
        return this.videoTimeIntervals;
    }

    /**
     * Ignores null so the field keeps a list; a non-null list is stored by reference.
     */
    public void setVideoTimeIntervals(List<VideoTimeInterval> videoTimeIntervals) {
        if (videoTimeIntervals != null) {
            this.videoTimeIntervals = videoTimeIntervals;
        }
    }
}
