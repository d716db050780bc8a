/*
 * Builds the parameter Bundle for a video analysis request from the base configuration values, the
 * list of requested detect types and, optionally, an earlier intermediate result. The Builder
 * starts with process mode 1 and an empty detect type list, and build hands both fields to the
 * configuration by reference. From the intermediate result, getParam forwards only the entry
 * stored under VIDEO_SEGSEMANTIC, converted with VideoSegsemantic.toBundle.
 */
package com.huawei.hiai.vision.visionkit.video;

import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * video analysis configuration.
 *
 * @hide
 */
public class VideoAnalysisConfiguration extends VisionConfiguration {
    private ArrayList<Integer> detectTypeList;

    private VideoAnalyzeResult videoAnalyzeMidResult;

    public VideoAnalysisConfiguration(Builder builder) {
        super(builder);
        detectTypeList = builder.detectTypeList;
        videoAnalyzeMidResult = builder.videoAnalyzeMidResult;
    }

    public List<Integer> getDetectTypeList() {
        return detectTypeList;
    }

    public VideoAnalyzeResult getVideoAnalyzeMidResult() {
        return videoAnalyzeMidResult;
    }

    /**
     * get param that put detectTypeList and videoAnalyzeMidResult.
     *
     * @return Param bundle.
     */
    @Override
    public Bundle getParam() {
        Bundle params = super.getParam();
        // The list is written before the early returns, so every Bundle carries it. If
        // setDetectTypeList was given null, the key holds null.
        params.putIntegerArrayList("video_analysis_type_list", detectTypeList);
        if (videoAnalyzeMidResult == null) {
            return params;
        }

        SparseArray<Object> resultMap = videoAnalyzeMidResult.getResultMap();
        // An absent or empty result map ends here, leaving no segsemantic entry in the Bundle.
        if (resultMap == null || resultMap.size() <= 0) {
            return params;
        }
        Object obj = videoAnalyzeMidResult.getResultMap().get(VideoAnalysisConstraint.VIDEO_SEGSEMANTIC);
        // instanceof also rejects a missing (null) entry, and result types other than
        // VideoSegsemantic are not forwarded here.
        if (obj instanceof VideoSegsemantic) {
            params.putBundle("video_segsemantic",
                    ((VideoSegsemantic) obj).toBundle());
        }
        return params;
    }

    /**
     * Builder Class.
     *
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        private VideoAnalyzeResult videoAnalyzeMidResult;

        private ArrayList<Integer> detectTypeList = new ArrayList<>();

        /**
         * Builder constructor.
         */
        public Builder() {
            mProcessMode = 1;
        }

        @Override
        protected Builder self() {
            return this;
        }

        public VideoAnalysisConfiguration build() {
            return new VideoAnalysisConfiguration(this);
        }

        /**
         * set DetectType List.
         *
         * @param list detect type list from user.
         * @return the builder itself.
         */
        public Builder setDetectTypeList(ArrayList<Integer> list) {
            // Replaces the default empty list with the caller's list as it is, null included.
            detectTypeList = list;
            return self();
        }

        /**
         * set VideoAnalyzeResult.
         *
         * @param videoAnalyzeResult videoAnalyzeResult from user.
         * @return the builder itself.
         */
        public Builder setVideoAnalyzeMidResult(VideoAnalyzeResult videoAnalyzeResult) {
            videoAnalyzeMidResult = videoAnalyzeResult;
            return self();
        }
    }
}
