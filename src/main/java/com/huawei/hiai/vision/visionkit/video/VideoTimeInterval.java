/*
 * Holds one span of a video as a begin and end time stamp plus a begin and end frame, all ints,
 * and converts it to and from a Bundle. VideoLabelContents and VideoShotType store lists of these
 * spans through fromBundle and toBundle.
 */
package com.huawei.hiai.vision.visionkit.video;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public class VideoTimeInterval{

    @SerializedName("beginTimeStamp")
    private int beginTimeStamp;
    @SerializedName("endTimeStamp")
    private int endTimeStamp;
    @SerializedName("beginFrame")
    private int beginFrame;
    @SerializedName("endFrame")
    private int endFrame;

    public VideoTimeInterval() {
        this.beginTimeStamp = 0;
        this.endTimeStamp = 0;
        this.beginFrame = 0;
        this.endFrame = 0;
    }

    /**
     * A null bundle leaves all four values at 0, as does any absent key in a non-null bundle. A
     * span read from an empty bundle therefore looks the same as a stored span from 0 to 0.
     */
    public static VideoTimeInterval fromBundle(Bundle bundle) {
        VideoTimeInterval interval = new VideoTimeInterval();
        if (bundle != null) {
            interval.setBeginTimeStamp(bundle.getInt(VideoKey.BEGIN_TIME_STAMP));
            interval.setEndTimeStamp(bundle.getInt(VideoKey.END_TIME_STAMP));
            interval.setBeginFrame(bundle.getInt(VideoKey.BEGIN_FRAME));
            interval.setEndFrame(bundle.getInt(VideoKey.END_FRAME));
        }
        return interval;
    }

    /**
     * Writes all four keys every time, so fromBundle on the result restores exactly these values.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(VideoKey.BEGIN_TIME_STAMP, this.beginTimeStamp);
        bundle.putInt(VideoKey.END_TIME_STAMP, this.endTimeStamp);
        bundle.putInt(VideoKey.BEGIN_FRAME, this.beginFrame);
        bundle.putInt(VideoKey.END_FRAME, this.endFrame);
        return bundle;
    }

    public int getBeginTimeStamp() {
        return this.beginTimeStamp;
    }

    public void setBeginTimeStamp(int beginTimeStamp) {
        this.beginTimeStamp = beginTimeStamp;
    }

    public int getEndTimeStamp() {
        return this.endTimeStamp;
    }

    public void setEndTimeStamp(int endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public int getBeginFrame() {
        return this.beginFrame;
    }

    public void setBeginFrame(int beginFrame) {
        this.beginFrame = beginFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    public int getEndFrame() {
        return this.endFrame;
    }
}
