package com.huawei.hiai.vision.visionkit.video;

import android.util.SparseArray;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Video Analysis Constants.
 *
 * @hide
 */
public class VideoAnalysisConstraint {
    /**
     * detect type for camera movement.
     */
    @VideoAnalysisType
    public static final int VIDEO_CAMERA_MOVEMENT = 3;

    /**
     * number of supported algorithms.
     */
    @VideoAnalysisType
    public static final int ALGO_SUPPORT_NUM = 3;

    /**
     * detect type for segsemantic.
     */
    @VideoAnalysisType
    public static final int VIDEO_SEGSEMANTIC = 1;

    /**
     * detect type for shot.
     */
    @VideoAnalysisType
    public static final int VIDEO_SHOT = 2;

    /**
     * detect type list.
     */
    public static final SparseArray<Integer> ALGO_SUPPORT_LIST = new SparseArray<>(ALGO_SUPPORT_NUM);
    static {
        ALGO_SUPPORT_LIST.put(1, 662529);
        ALGO_SUPPORT_LIST.put(2, 662531);
        ALGO_SUPPORT_LIST.put(3, 662532);
    }

    /**
     * video Analysis Type analysis type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE_USE)
    public @interface VideoAnalysisType {

    }

    /**
     * A private constructor means this class only holds constants and is never instantiated.
     */
    private VideoAnalysisConstraint() {
    }

}
