/*
 * Holds the string keys under which the video result classes store each field in an Android
 * Bundle, so that the toBundle and fromBundle methods of each class meet on the same names. A
 * value written under one key and read under another comes back as the Bundle default, such as 0
 * for an int.
 */
package com.huawei.hiai.vision.visionkit.video;

public class VideoKey {
    /**
     * INTERVAL is shared by VideoSegsemantic and VideoShotTypeResult, and VIDEO_TIME_INTERVAL by
     * VideoLabelContents and VideoShotType; each object writes its own Bundle, so the reuse does
     * not clash.
     */
    public static final String INTERVAL = "interval";
    public static final String VIDEO_SHOT_TYPE_LIST = "video_shot_type_list";
    public static final String VIDEO_SHOT_TYPE = "video_shot_type";
    public static final String BEGIN_TIME_STAMP = "begin_time_stamp";
    public static final String END_TIME_STAMP = "end_time_stamp";
    public static final String BEGIN_FRAME = "begin_frame";
    public static final String END_FRAME = "end_frame";
    public static final String VIDEO_TIME_INTERVAL = "video_time_interval";
    public static final String VIDEO_SHOT_PROBABILITY = "video_shot_probability";
    public static final String VIDEO_ANALYSIS_RESULT = "video_analysis_result";
    public static final String VIDEO_LABEL = "video_label";
    public static final String SUB_CATEGORY_PROBABILITY = "sub_category_probability";
    public static final String LABEL_ID = "label_id";
    public static final String LABEL_TYPE = "label_type";
    public static final String PROBABILITY = "probability";
    public static final String CATEGORY = "category";
    public static final String SUB_CATEGORY = "sub_category";
    public static final String CATEGORY_PROBABILITY = "category_probability";
    public static final String VIDEO_LABEL_CONTENTS = "video_label_contents";

    public static final String CAMERA_MOVE_TYPE = "camera_move_type";
    public static final String CAMERA_MOVE_PROBABILITY = "camera_move_probability";
    public static final String VIDEO_ANALYSIS_TYPE_LIST = "video_analysis_type_list";
    public static final String CAMERA_MOVE_TYPE_LIST = "camera_move_type_list";
    public static final String IMAGE_SHOT_PROBABILITY = "image_shot_probability";
    public static final String IMAGE_SHOT_TYPE = "image_shot_type";

}
