package com.huawei.hiai.vision.visionkit.text.tracking;

/**
 * TrackingConstant class.
 *
 * @hide
 */
public class TrackingConstant {
    /**
     * Control params to start tracking recording images.
     */
    public static final String CONTROLLER_START_RECORDING_IMAGES = "tracker_start_recording_images";

    /**
     * Control params to stop recording.
     */
    public static final String CONTROLLER_STOP_RECORDING = "tracker_stop_recording";

    /**
     * Control params to update detect result.
     */
    public static final String CONTROLLER_UPDATE_DETECT_RESULT = "tracker_update_detect_result";

    /**
     * Control params to track.
     */
    public static final String CONTROLLER_TRACK = "tracker_track";

    /**
     * Control params to release
     */
    public static final String CONTROLLER_RELEASE = "tracker_release";

    /**
     * Tracking control info,contains some control info.
     */
    public static final String TRACKING_CONTROL_INFO = "tracking_control_info";

    /**
     * Whether the feedback result is available.
     */
    public static final String TRACKING_FEEDBACK_RESULT_AVAILABLE = "tracking_ocr_result_available";

    /**
     * Result feedback state.
     */
    public static final String TRACKING_FEEDBACK_STATE = "tracking_ocr_state";

    /**
     * Input image.
     */
    public static final String TRACKING_INPUT_IMAGE = "tracking_ocr_input_image";

    /**
     * Tracking object.
     */
    public static final String TRACKING_OBJECT = "tracking_object";
}
