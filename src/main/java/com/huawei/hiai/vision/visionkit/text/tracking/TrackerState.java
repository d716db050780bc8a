package com.huawei.hiai.vision.visionkit.text.tracking;

/**
 * tracking state.
 *
 * @hide
 */
public enum TrackerState {
    /**
     * state of waiting recording. receive the first frame of recording from the outside, but do
     * not receive the recording stop flag.
     */
    WAITING_RECORDING_IMAGES,

    /**
     * state of waiting ocr result to be received.
     */
    WAITING_OCR_RESULT,

    /**
     * state of tracking working.
     */
    TRACKING_WORKING,

    /**
     * bbox significantly varies represent that not satisfy the tracking conditions.
     */
    TRACKING_RESULT_BBOX_SIGNIFICANT_VARIATION,

    /**
     * bbox move out of sight lot represent that not satisfy the tracking conditions.
     */
    TRACKING_RESULT_BBOX_MOVE_OUT_OF_SIGHT_LOT,

    /**
     * no tracking result. no bbox move has been detected since the start of tracking.
     */
    TRACKING_NO_RESULT_YET,

    /**
     * unknowned state.
     */
    UNKNOW;

    /**
     * These strings are the wire form written by toBundle and read by fromBundle, so changing one
     * breaks parsing of values produced before the change.
     */
    private static final String STATE_WAITING_RECORDING_IMAGES = "tracking_state_0";
    private static final String STATE_WAITING_OCR_RESULT = "tracking_state_1";
    private static final String STATE_TRACKING_WORKING = "tracking_state_2";
    private static final String STATE_TRACKING_RESULT_BBOX_SIGNIFICANT_VARIATION = "tracking_state_3";
    private static final String STATE_TRACKING_RESULT_BBOX_MOVE_OUT_OF_SIGHT_LOT = "tracking_state_4";
    private static final String STATE_TRACKING_NO_RESULT_YET = "tracking_state_5";
    private static final String STATE_UNKNOW = "tracking_state_6";

    /**
     * Parse state to String.
     *
     * @param state the TrackerState to parse
     * @return parsed string.
     */
    public static String trackerStateToString(TrackerState state) {
        switch (state) {
            case WAITING_RECORDING_IMAGES:
                return STATE_WAITING_RECORDING_IMAGES;
            case WAITING_OCR_RESULT:
                return STATE_WAITING_OCR_RESULT;
            case TRACKING_WORKING:
                return STATE_TRACKING_WORKING;
            case TRACKING_RESULT_BBOX_SIGNIFICANT_VARIATION:
                return STATE_TRACKING_RESULT_BBOX_SIGNIFICANT_VARIATION;
            case TRACKING_RESULT_BBOX_MOVE_OUT_OF_SIGHT_LOT:
                return STATE_TRACKING_RESULT_BBOX_MOVE_OUT_OF_SIGHT_LOT;
            case TRACKING_NO_RESULT_YET:
                return STATE_TRACKING_NO_RESULT_YET;
            default:
                return STATE_UNKNOW;
        }
    }

    /**
     * Parse string to TrackerState.
     *
     * @param state the String to parse
     * @return parsed TrackerState.
     */
    public static TrackerState parseTrackerState(String state) {
        if (state == null) {
            return UNKNOW;
        }
        switch (state) {
            case STATE_WAITING_RECORDING_IMAGES:
                return WAITING_RECORDING_IMAGES;
            case STATE_WAITING_OCR_RESULT:
                return WAITING_OCR_RESULT;
            case STATE_TRACKING_WORKING:
                return TRACKING_WORKING;
            case STATE_TRACKING_RESULT_BBOX_SIGNIFICANT_VARIATION:
                return TRACKING_RESULT_BBOX_SIGNIFICANT_VARIATION;
            case STATE_TRACKING_RESULT_BBOX_MOVE_OUT_OF_SIGHT_LOT:
                return TRACKING_RESULT_BBOX_MOVE_OUT_OF_SIGHT_LOT;
            case STATE_TRACKING_NO_RESULT_YET:
                return TRACKING_NO_RESULT_YET;
            default:
                return UNKNOW;
        }
    }
}
