package com.huawei.hiai.vision.visionkit.face;

import java.io.Serializable;
import java.util.List;

/**
 * 人脸分析参数信息
 */
public class FaceInfo implements Serializable {
    /**
     * 唯一的ID号
     */
    private int mFaceId;
    /**
     * 人脸特征向量
     */
    private List<Float> mFaceFeature;
    /**
     * 人体特征向量
     */
    private List<Float> mBodyFeature;

    /**
     * 人脸可识别性
     */
    private float mFeatPoss;
    /**
     * 俯仰角
     */
    private float mPitch;
    /**
     * 偏航角
     */
    private float mYaw;
    /**
     * 翻转角
     */
    private float mRoll;

    /**
     * 获取ID
     *
     * @return ID
     */
    public int getFaceId() {
        return mFaceId;
    }

    /**
     * 设置ID
     *
     * @param faceId ID
     */
    public void setFaceId(int faceId) {
        this.mFaceId = faceId;
    }

    /**
     * 获取人脸特征向量
     *
     * @return 人脸特征
     */
    public List<Float> getFaceFeature() {
        // Returns the stored list; release() empties that same object, so a reference the caller
        // holds also becomes empty.
        return mFaceFeature;
    }

    /**
     * 设置人脸特征向量
     *
     * @param faceFeature 人脸特征向量
     */
    public void setFaceFeature(List<Float> faceFeature) {
        this.mFaceFeature = faceFeature;
    }

    /**
     * 获取人体特征
     *
     * @return 人体特征
     */
    public List<Float> getBodyFeature() {
        return mBodyFeature;
    }

    /**
     * 设置人体特征向量
     *
     * @param bodyFeature 人体特征向量
     */
    public void setBodyFeature(List<Float> bodyFeature) {
        this.mBodyFeature = bodyFeature;
    }

    /**
     * 设置人脸可识别性
     *
     * @param featPoss 可识别性
     */
    public void setFeatPoss(float featPoss) {
        this.mFeatPoss = featPoss;
    }

    /**
     * 获取当前人脸可识别性
     *
     * @return 人脸可识别性
     */
    public float getFeatPoss() {
        return mFeatPoss;
    }

    /**
     * 获取俯仰角
     *
     * @return 俯仰角
     */
    public float getPitch() {
        return mPitch;
    }

    /**
     * 设置俯仰角
     *
     * @param pitch 俯仰角
     */
    public void setPitch(float pitch) {
        this.mPitch = pitch;
    }

    /**
     * 获取偏航角
     *
     * @return 偏航角
     */
    public float getYaw() {
        return mYaw;
    }

    /**
     * 设置偏航角
     *
     * @param yaw 偏航角
     */
    public void setYaw(float yaw) {
        this.mYaw = yaw;
    }

    /**
     * 获取翻转角
     *
     * @return 翻转角
     */
    public float getRoll() {
        return mRoll;
    }

    /**
     * 设置翻转角
     *
     * @param roll 翻转角
     */
    public void setRoll(float roll) {
        this.mRoll = roll;
    }

    /**
     * 释放人体和人脸特征
     */
    public void release() {
        if (mFaceFeature != null) {
            mFaceFeature.clear();
        }
        if (mBodyFeature != null) {
            mBodyFeature.clear();
        }
    }
}
