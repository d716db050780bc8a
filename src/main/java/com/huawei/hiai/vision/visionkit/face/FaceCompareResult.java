package com.huawei.hiai.vision.visionkit.face;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiai.pdk.utils.HiAILog;

/**
 * 人脸比较结果
 */
public class FaceCompareResult {
    private static final String TAG = "FaceCompareResult";
    /**
     * bundled variables when serializing.
     */
    private static final String FACE_CMP_SAME_PERSON = "face_cmp_same_person";
    private static final String FACE_CMP_SCORE = "face_cmp_score";

    /**
     * 比较结果
     */
    @SerializedName("isSamePerson")
    private boolean isSamePerson;

    /**
     * 置信度
     */
    @SerializedName("score")
    private float mScore;

    /**
     * construct function
     */
    public FaceCompareResult() {

    }

    /**
     * construct function
     *
     * @param samePerson set if the input is the same person
     */
    public FaceCompareResult(boolean samePerson) {
        this.isSamePerson = samePerson;
    }

    /**
     * construct function
     *
     * @param isSamePerson set if the input is the same person
     * @param score        set the score
     */
    public FaceCompareResult(boolean isSamePerson, float score) {
        this.isSamePerson = isSamePerson;
        this.mScore = score;
    }

    /**
     * set the score
     *
     * @param score the score
     */
    public void setSocre(float score) {
        this.mScore = score;
    }

    /**
     * get the score
     *
     * @return the score
     */
    public float getSocre() {
        return mScore;
    }

    /**
     * set if the input is the same person
     *
     * @param isSamePerson same person's flag
     */
    public void setSamePerson(boolean isSamePerson) {
        this.isSamePerson = isSamePerson;
    }

    /**
     * if the input is the same person
     *
     * @return the same person
     */
    public boolean isSamePerson() {
        return isSamePerson;
    }

    /**
     * get params from a Bundle Instance
     *
     * @param bundle paramReq bundle
     * @return create self
     */
    public static FaceCompareResult fromBundle(Bundle bundle) {
        if (bundle == null) {
            HiAILog.e(TAG, "Get bundle from Bundle Failed.");
            return new FaceCompareResult();
        }
        FaceCompareResult faceCompare = new FaceCompareResult();
        // Missing keys read as false and 0.0f, the Bundle defaults, so they cannot be told apart
        // from a real negative result with zero score.
        faceCompare.setSamePerson(bundle.getBoolean(FACE_CMP_SAME_PERSON));
        faceCompare.setSocre(bundle.getFloat(FACE_CMP_SCORE));
        return faceCompare;
    }

    /**
     * get the Bundle Instance for transmitting
     *
     * @return a Bundle instance
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FaceCompareResult.FACE_CMP_SAME_PERSON, this.isSamePerson);
        bundle.putFloat(FaceCompareResult.FACE_CMP_SCORE, this.mScore);
        return bundle;
    }
}
