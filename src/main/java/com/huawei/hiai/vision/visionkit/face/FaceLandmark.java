package com.huawei.hiai.vision.visionkit.face;

import android.graphics.Point;
import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

/**
 * 人脸关键点
 */
public class FaceLandmark {
    /**
     * 当前标志未定义
     */
    public static final int NOT_DEFINED = -1;

    /**
     * 人脸左眼标志
     */
    public static final int LEFT_EYE = 0;

    /**
     * 人脸右眼标志
     */
    public static final int RIGHT_EYE = 1;

    /**
     * 人脸鼻子中心部分标志
     */
    public static final int NOSE_BASE = 2;

    /**
     * 人脸嘴巴左侧边缘标志
     */
    public static final int LEFT_MOUTH_CORNER = 3;

    /**
     * 人脸嘴巴右侧边缘标志
     */
    public static final int RIGHT_MOUTH_CORNER = 4;

    /**
     * 人脸特征点的标志
     */
    @SerializedName("type")
    private int mType = NOT_DEFINED;

    /**
     * 人脸特征点的位置
     */
    @SerializedName("position")
    private Point mPosition;

    /**
     * 人脸关键点位置
     */
    @SerializedName("positionF")
    private PointF mPositionF;
    /**
     * 获取人脸关键点标志
     *
     * @return 人脸关键点标志 {@link FaceLandmark#mType}
     */
    public int getType() {
        return mType;
    }

    /**
     * 设置人脸关键点标志
     *
     * @param type 人脸关键点标志 {@link FaceLandmark#mType}
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * 获取人脸关键点位置
     *
     * @return 人脸关键点位置
     */
    public Point getPosition() {
        return mPosition;
    }

    /**
     * 设置人脸关键点位置
     *
     * @param position 人脸特征点位置
     */
    public void setPosition(Point position) {
        this.mPosition = position;
    }

    /**
     * 获取人脸关键点位置
     *
     * @return 人脸关键点位置
     */
    public PointF getPositionF() {
        return mPositionF;
    }

    /**
     * 设置人脸特征点位置
     *
     * @param positionF 人脸特征点位置
     */
    public void setPositionF(PointF positionF) {
        this.mPositionF = positionF;
    }

    /**
     * 根据比率调整位置
     *
     * @param ratio 当前人脸比例
     */
    public void doScale(float ratio) {
        if (mPosition != null) {
            this.mPosition.x = (int) (this.mPosition.x * ratio);
            this.mPosition.y = (int) (this.mPosition.y * ratio);
        }
    }
}
