package com.huawei.hiai.vision.visionkit.video;

/**
 * Video detect type.
 *
 * @hide
 */
public class VideoDetectType {
    /**
     * A private constructor means this class only holds type codes and is never instantiated.
     */
    private VideoDetectType() {}

    /**
     * video detect ocr tracking.
     */
    public static final int TYPE_VIDEO_DETECT_OCR_TRACKING = 131085;

    /**
     * video detect face.
     */
    public static final int TYPE_VIDEO_DETECT_FACE = 327682;

    /**
     * video cluster face.
     */
    public static final int TYPE_VIDEO_CLUSTER_FACE = 327684;

    /**
     * video extract feature.
     */
    public static final int TYPE_VIDEO_EXTRACT_FEATURE = 327683;

    /**
     * video aesthetics score.
     */
    public static final int TYPE_VIDEO_AESTHETICS_SCORE = 327685;

    /**
     * video detect multi result.
     */
    public static final int TYPE_VIDEO_MULTI_DETECT = 327690;

    /**
     * video detect 280 class result.
     */
    public static final int TYPE_VIDEO_DETECT_LABEL_280_CLASS = 327691;

    /**
     * video detect scene result.
     */
    public static final int TYPE_VIDEO_DETECT_LABEL_SCENE = 327692;
}
