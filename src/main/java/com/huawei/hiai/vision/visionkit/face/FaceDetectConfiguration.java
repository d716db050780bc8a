/*
 * Configuration for face detection that adds face layout ratios, an image aspect ratio, a rating
 * flag and a detect-or-rate type to the base settings taken from its builder. These extra values
 * are not set through the builder. They hold their initial values when build() creates the object
 * and are changed afterwards with the setters, which store whatever they are given without range
 * checks.
 */
package com.huawei.hiai.vision.visionkit.face;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * 人脸检测配置信息，通过{@link #setFaceType(int)}设置检测类型，默认为人脸检测。
 */
public class FaceDetectConfiguration extends VisionConfiguration {

    private static final float DEFAULT_FACE = 54.7f;

    private static final float DEFAULT_TOP = 22.3f;

    // 人脸检测
    public static final int TYPE_FACE_DETECT = 0x0;

    // 人脸评级
    public static final int TYPE_FACE_RATING = 0x1;

    // 人脸顶部比率
    private float faceTopRatio = DEFAULT_TOP;

    // 人脸矩形比率
    private float faceRatio = DEFAULT_FACE;

    // 图像宽高比
    private float aspectRatio = 1.0f;

    // 是否进行人脸评级
    private boolean isNeedRating = false;

    // 当前检测类型
    private int typeFace  = TYPE_FACE_DETECT;

    /**
     * FaceDetectConfiguration
     *
     * @param builder Builder
     */
    private FaceDetectConfiguration(Builder builder) {
        // Only the base settings come from the builder; the fields declared above keep their
        // initialisers.
        super(builder);
    }

    /**
     * 设置（给人脸上方留的空隙）人脸顶边缘距离 默认22.3
     *
     * @param faceTopRatio 人脸顶边缘距离
     */
    public void setFaceTopRatio(float faceTopRatio) {
        this.faceTopRatio = faceTopRatio;
    }

    public float getFaceTopRatio() {
        return faceTopRatio;
    }

    /**
     * 设置 人脸宽高 默认54.7
     *
     * @param faceRatio 人脸宽高
     */
    public void setFaceRatio(float faceRatio) {
        this.faceRatio = faceRatio;
    }

    public float getFaceRatio() {
        return faceRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setIsNeedRating(boolean isNeedRating) {
        this.isNeedRating = isNeedRating;
    }

    public boolean getIsNeedRating() {
        return isNeedRating;
    }

    /**
     * 获取当前操作是属于人脸检测还是评级
     * @return int 返回人脸检测类型
     */
    public int getFaceType() {
        return typeFace;
    }

    /**
     * 设置当前操作是属于人脸检测还是评级
     * @param typeFace faceDetect or faceRating
     */
    public void setFaceType(int typeFace) {
        // The value is stored unchecked. TYPE_FACE_DETECT (0) and TYPE_FACE_RATING (1) are the two
        // values defined here, and this call leaves isNeedRating unchanged.
        this.typeFace = typeFace;
    }

    /**
     * Builder for {@link FaceDetectConfiguration}.
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {

        /**
         * Default parameter construction.
         */
        public Builder() {
            // Detection builders start at process mode 1, whereas the other face configuration
            // builders here start at 0. A setter inherited from the base builder can still change
            // it before build().
            mProcessMode = 1;
        }

        @Override
        protected Builder self() {
            return this;
        }

        /**
         * 构建产生FaceDetectConfiguration
         *
         * @return FaceDetectConfiguration
         */
        public FaceDetectConfiguration build() {
            return new FaceDetectConfiguration(this);
        }
    }
}
