/*
 * Top-level result of video semantic analysis: an interval value and a list of VideoLabel entries.
 * toBundle and fromBundle nest the conversion down through VideoLabel, VideoLabelContents and
 * VideoTimeInterval, and VideoSegmanticConfiguration can carry an instance as intermediate
 * results.
 */
package com.huawei.hiai.vision.visionkit.video;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.ArrayList;

public class VideoSegsemantic {
    private static final String TAG = "VideoSegsemantic";
    @SerializedName("interval")
    private int interval;
    @SerializedName("videoLabels")
    private ArrayList<VideoLabel> videoLabels;

    public VideoSegsemantic() {
        this.interval = 0;
        this.videoLabels = new ArrayList<VideoLabel>();
    }

    /**
     * Takes the list as given, even null; in that case toBundle skips the VIDEO_LABEL key.
     * setVideoLabels, by contrast, refuses null.
     */
    public VideoSegsemantic(int interval, ArrayList<VideoLabel> videoLabels) {
        this.interval = interval;
        this.videoLabels = videoLabels;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(VideoKey.INTERVAL, this.interval);

        if (videoLabels != null) {
            ArrayList<Bundle> videoLabelList = new ArrayList<Bundle>(videoLabels.size());
            for (VideoLabel label : videoLabels) {
                videoLabelList.add(label.toBundle());
            }
            bundle.putParcelableArrayList(VideoKey.VIDEO_LABEL, videoLabelList);
        }
        return bundle;
    }

    /**
     * A null bundle gives interval 0 and an empty list, and a missing INTERVAL also reads as 0. A
     * label list that is absent, or that throws ArrayIndexOutOfBoundsException while being read,
     * leaves the list empty.
     */
    public static VideoSegsemantic fromBundle(Bundle bundle) {
        VideoSegsemantic result = new VideoSegsemantic();
        if (bundle != null) {
            result.setInterval(bundle.getInt(VideoKey.INTERVAL));
            ArrayList<Bundle> list = null;
            try {
                list = bundle.getParcelableArrayList(VideoKey.VIDEO_LABEL);
            } catch (ArrayIndexOutOfBoundsException e) {
                HiAILog.e(TAG, "list is null");
            }
            if (list != null) {
                ArrayList<VideoLabel> videoTypeList = new ArrayList<VideoLabel>(list.size());
                for (Parcelable parcelable : list) {
                    // Each element is cast to Bundle, so a list holding other Parcelable types
                    // throws ClassCastException.
                    videoTypeList.add(VideoLabel.fromBundle((Bundle) parcelable));
                }
                result.setVideoLabels(videoTypeList);
            }
        }
        return result;
    }

    public int getInterval() {
        return this.interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setVideoLabels(ArrayList<VideoLabel> videoLabels) {
        if (videoLabels != null) {
            this.videoLabels = videoLabels;
        }
    }

    /**
     * Returns the stored list itself, which is null only when the two-argument constructor was
     * given null.
     */
    public ArrayList<VideoLabel> getVideoLabels() {
        return this.videoLabels;
    }
}
