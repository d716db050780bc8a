/*
 * Integer type codes for face operations: detection, comparison, head pose, feature extraction,
 * clustering and rating. The private constructor keeps the class a holder of constants only.
 */
package com.huawei.hiai.vision.visionkit.face;

/**
 * 选择人脸检测的类型
 */
public class FaceDetectType {
    private FaceDetectType() {}
    /**
     * 人脸检测
     */
    public static final int TYPE_FACE_DETECT_FACE = 65537;
    /**
     * 人脸比较
     */
    public static final int TYPE_FACE_COMPARATOR_FACE = 65538;
    /**
     * 人脸与头部的视角
     */
    public static final int TYPE_FACE_DETECT_HEADPOSE_VL = 65539;
    /**
     * 人脸特征提取
     */
    public static final int TYPE_FACE_EXTRACT_FEATURE = 65541;
    /**
     * 人脸聚类
     */
    public static final int TYPE_FACE_CLUSTER = 65542;
    /**
     *人脸评级
     */
    public static final int TYPE_FACE_RATING = 65543;

}
