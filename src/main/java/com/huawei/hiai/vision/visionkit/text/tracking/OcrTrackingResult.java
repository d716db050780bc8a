/*
 * Pairs an OCR Text result with the tracker state reported alongside it, and derives availability
 * once in the constructor, since no setters exist.
 */
package com.huawei.hiai.vision.visionkit.text.tracking;

import com.huawei.hiai.vision.visionkit.text.Text;

/**
 * OcrTrackingResult represent ocr tracking feedback result.
 *
 * @hide
 */
public class OcrTrackingResult {
    private boolean isResultAvailable = false;

    private Text result = null;

    private TrackerState state = TrackerState.UNKNOW;

    public OcrTrackingResult(Text ocrResult, TrackerState trackerState) {
        // A null ocrResult leaves availability false, so callers should check isResultAvailable
        // before reading getText.
        if (ocrResult != null) {
            isResultAvailable = true;
        }

        result = ocrResult;
        state = trackerState;
    }

    public boolean isResultAvailable() {
        return isResultAvailable;
    }

    public Text getText() {
        return result;
    }

    public TrackerState getTrackerState() {
        return state;
    }
}
