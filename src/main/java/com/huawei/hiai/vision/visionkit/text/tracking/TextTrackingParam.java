package com.huawei.hiai.vision.visionkit.text.tracking;

/**
 * Params changed during text tracking.
 *
 * @hide
 */
public class TextTrackingParam {
    /**
     * Stored as a plain int; any value other than 0 or 1 is kept unchanged, with no range check
     * here.
     */
    private int mIsForceOcr = 0;

    /**
     * Same 0/1 convention as mIsForceOcr; this class only holds the value and does not act on it.
     */
    private int mIsTrackingRelease = 0;

    /**
     * Get force ocr switch.
     *
     * @return force ocr switch. 1 mean need to force ocr，0 mean not force ocr, default value: 0.
     */
    public int getIsForceOcr() {
        return mIsForceOcr;
    }

    /**
     * set force ocr switch.
     *
     * @param flag force ocr switch.1 mean need to force ocr，0 mean not force ocr, default value: 0.
     */
    public void setIsForceOcr(int flag) {
        mIsForceOcr = flag;
    }

    /**
     * Get whether to release tracking process.
     *
     * @return is tracking process release. 1 mean release tracking process, 0 mean not to release
     *         tracking process.
     */
    public int getTrackingRelease() {
        return mIsTrackingRelease;
    }

    /**
     * set whether to release tracking process.
     *
     * @param trackingRelease to release tracking or not. 1 mean release tracking process, 0 mean
     *            not to release tracking process.
     */
    public void setTrackingRelease(int trackingRelease) {
        mIsTrackingRelease = trackingRelease;
    }
}
