package com.huawei.hiai.vision.visionkit.face;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 人脸特征
 */
public class FaceFeature {
    /**
     * 唯一的ID号
     */
    @SerializedName("id")
    private int mId;
    /**
     * 可信度
     */
    @SerializedName("probability")
    private float mProbability;

    /**
     *人脸特征向量
     */
    @SerializedName("feature")
    private List<Float> mFeature;

    /**
     *人体特征向量
     */
    @SerializedName("bodyFeature")
    private List<Float> mBodyFeature;

    /**
     * 人脸可识别性
     */
    @SerializedName("featPoss")
    private float mFeatPoss;

    /**
     * 获取ID
     *
     * @return ID
     */
    public int getId() {
        return mId;
    }

    /**
     * 设置ID
     *
     * @param id ID
     */
    public void setId(int id) {
        this.mId = id;
    }

    /**
     * 获取可信度
     *
     * @return 可信度
     */
    public float getProbability() {
        return mProbability;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up here. It may be null
     * if never set.
     */
    public List<Float> getBodyFeature() {
        return mBodyFeature;
    }

    public void setBodyFeature(List<Float>  bodyFeature) {
        this.mBodyFeature = bodyFeature;
    }
    /**
     * 设置可信度
     *
     * @param probability 可信度
     */
    public void setProbability(float probability) {
        this.mProbability = probability;
    }

    /**
     * 获取人脸特征向量
     *
     * @return 人脸特征向量
     */
    public List<Float> getFeature() {
        // May be null when the source had no feature; the list itself is returned, not a copy.
        return mFeature;
    }

    /**
     * 设置人脸特征向量
     *
     * @param feature 人脸特征向量
     */
    public void setFeature(List<Float> feature) {
        this.mFeature = feature;
    }

    /**
     * 设置人脸可识别性
     * @param featPoss 可识别性
     */
    public void setFeatPoss(float featPoss) {
        this.mFeatPoss = featPoss;
    }

    /**
     * 获取当前人脸可识别性
     * @return 人脸可识别性
     */
    public float getFeatPoss() {
        return mFeatPoss;
    }
}
