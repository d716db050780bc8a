/*
 * Models one category-level label of a video result: a category and a sub-category with their
 * probabilities, plus a list of VideoLabelContents entries. fromBundle and toBundle convert it to
 * and from an Android Bundle by calling each entry's own fromBundle or toBundle, and
 * VideoSegsemantic calls them once per label. The Gson field names are camelCase and are separate
 * from the snake_case Bundle keys in VideoKey.
 */
package com.huawei.hiai.vision.visionkit.video;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.ArrayList;
import java.util.List;

public class VideoLabel {
    private static final String TAG = "VideoLabel";
    private static final int CATEGORY_UNKNOWN = -1;
    @SerializedName("category")
    private int category;
    @SerializedName("subCategory")
    private int subCategory;
    @SerializedName("probability")
    private float probability;
    @SerializedName("subProbability")
    private float subProbability;
    @SerializedName("videoLabelContents")
    private List<VideoLabelContents> videoLabelContents;

    public VideoLabel() {
        this.category = CATEGORY_UNKNOWN;
        this.subCategory = CATEGORY_UNKNOWN;
        this.probability = 0;
        this.subProbability = 0;
        // Starting with an empty list means a freshly constructed label returns an empty list
        // rather than null, and the setter keeps it non-null by ignoring null.
        this.videoLabelContents = new ArrayList<VideoLabelContents>();
    }

    /**
     * A null bundle yields the constructor defaults. Otherwise a missing key reads as the Bundle
     * default, so a bundle without CATEGORY gives category 0, not -1.
     */
    public static VideoLabel fromBundle(Bundle bundle) {
        VideoLabel label = new VideoLabel();
        if (bundle != null) {
            label.setCategory(bundle.getInt(VideoKey.CATEGORY));
            label.setProbability(bundle.getFloat(VideoKey.CATEGORY_PROBABILITY));
            label.setSubCategory(bundle.getInt(VideoKey.SUB_CATEGORY));
            label.setSubProbability(bundle.getFloat(VideoKey.SUB_CATEGORY_PROBABILITY));
            ArrayList<Bundle> list = null;
            try {
                // If reading the list throws ArrayIndexOutOfBoundsException, the error is logged
                // and the label keeps its empty contents list; a missing key returns null and
                // leads to the same outcome.
                list = bundle.getParcelableArrayList(VideoKey.VIDEO_LABEL_CONTENTS);
            } catch (ArrayIndexOutOfBoundsException e) {
                HiAILog.e(TAG, "list is null");
            }
            if (list != null) {
                List<VideoLabelContents> videoLabelContentsList = new ArrayList<VideoLabelContents>(list.size());
                for (Parcelable parcelable : list) {
                    // Each element must be a Bundle, or the cast throws ClassCastException. Order
                    // is kept, so index i of the result matches index i of the stored list.
                    videoLabelContentsList.add(VideoLabelContents.fromBundle((Bundle) parcelable));
                }
                label.setVideoLabelContents(videoLabelContentsList);
            }
        }
        return label;
    }

    /**
     * Probability is written under CATEGORY_PROBABILITY, the key fromBundle reads.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(VideoKey.CATEGORY, this.category);
        bundle.putFloat(VideoKey.CATEGORY_PROBABILITY, this.probability);
        bundle.putInt(VideoKey.SUB_CATEGORY, this.subCategory);
        bundle.putFloat(VideoKey.SUB_CATEGORY_PROBABILITY, this.subProbability);

        // When the list is null, no key is written and fromBundle later leaves an empty list, so a
        // null list and an empty list both come back as empty.
        if (videoLabelContents != null) {
            ArrayList<Bundle> videoLabelContentsList = new ArrayList<Bundle>(videoLabelContents.size());
            for (VideoLabelContents contents : videoLabelContents) {
                videoLabelContentsList.add(contents.toBundle());
            }
            bundle.putParcelableArrayList(VideoKey.VIDEO_LABEL_CONTENTS, videoLabelContentsList);
        }
        return bundle;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategory() {
        return this.category;
    }

    public void setProbability(float probability) {
        this.probability = probability;
    }

    public float getProbability() {
        return this.probability;
    }

    public void setSubCategory(int subCategory) {
        this.subCategory = subCategory;
    }

    public int getSubCategory() {
        return this.subCategory;
    }

    public void setSubProbability(float subProbability) {
        this.subProbability = subProbability;
    }

    public float getSubProbability() {
        return this.subProbability;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getVideoLabelContents; a null argument is ignored.
     */
    public void setVideoLabelContents(List<VideoLabelContents> videoLabelContents) {
        if (videoLabelContents != null) {
            this.videoLabelContents = videoLabelContents;
        }
    }

    public List<VideoLabelContents> getVideoLabelContents() {
        return this.videoLabelContents;
    }
}
