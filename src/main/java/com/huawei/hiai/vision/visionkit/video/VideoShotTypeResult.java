/*
 * Groups the VideoShotType entries found for a video with an interval value. It converts the whole
 * group to and from a Bundle by handing each entry to VideoShotType. VideoShotTypeConfiguration
 * can carry an instance as intermediate video results.
 */
package com.huawei.hiai.vision.visionkit.video;

import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.ArrayList;

public class VideoShotTypeResult {
    private static final String TAG = "VideoShotTypeResult";
    private int interval;
    private ArrayList<VideoShotType> videoShotTypes;

    public VideoShotTypeResult() {
        this.interval = 0;
        this.videoShotTypes = new ArrayList<VideoShotType>();
    }

    /**
     * Keeps the given list as is, including null, in which case toBundle writes no
     * VIDEO_SHOT_TYPE_LIST key.
     */
    public VideoShotTypeResult(int interval, ArrayList<VideoShotType> videoShotTypes) {
        this.interval = interval;
        this.videoShotTypes = videoShotTypes;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(VideoKey.INTERVAL, this.interval);

        if (videoShotTypes != null) {
            ArrayList<Bundle> videoTypeList = new ArrayList<Bundle>(videoShotTypes.size());
            for (VideoShotType types : videoShotTypes) {
                videoTypeList.add(types.toBundle());
            }
            bundle.putParcelableArrayList(VideoKey.VIDEO_SHOT_TYPE_LIST, videoTypeList);
        }
        return bundle;
    }

    /**
     * A null bundle gives interval 0 and an empty list. Otherwise INTERVAL reads as 0 when absent,
     * and an absent list, or an ArrayIndexOutOfBoundsException while reading it, leaves the list
     * empty.
     */
    public static VideoShotTypeResult fromBundle(Bundle bundle) {
        VideoShotTypeResult result = new VideoShotTypeResult();
        if (bundle != null) {
            result.setInterval(bundle.getInt(VideoKey.INTERVAL));

            ArrayList<Bundle> list = null;
            try {
                list = bundle.getParcelableArrayList(VideoKey.VIDEO_SHOT_TYPE_LIST);
            } catch (ArrayIndexOutOfBoundsException e) {
                HiAILog.e(TAG, "list is null");
            }
            if (list != null) {
                ArrayList<VideoShotType> videoTypeList = new ArrayList<VideoShotType>(list.size());
                for (Parcelable parcelable : list) {
                    // Each element is cast to Bundle before conversion, so a non-Bundle element
                    // throws ClassCastException.
                    videoTypeList.add(VideoShotType.fromBundle((Bundle) parcelable));
                }
                result.setVideoShotTypes(videoTypeList);
            }
        }
        return result;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return this.interval;
    }

    public void setVideoShotTypes(ArrayList<VideoShotType> videoShotTypes) {
        if (videoShotTypes != null) {
            this.videoShotTypes = videoShotTypes;
        }
    }

    public ArrayList<VideoShotType> getVideoShotTypes() {
        return this.videoShotTypes;
    }
    /**
     * Leaves this object unchanged and returns a new result with the argument's interval and the
     * same list object, so changes to either list are seen by both; a null argument throws
     * NullPointerException.
     */
    public VideoShotTypeResult setVideoShotTypeResult(VideoShotTypeResult videoShotTypeResult) {
        VideoShotTypeResult intermediateResult = new VideoShotTypeResult(videoShotTypeResult.getInterval(), videoShotTypeResult.getVideoShotTypes());
        return intermediateResult;
    }
}
