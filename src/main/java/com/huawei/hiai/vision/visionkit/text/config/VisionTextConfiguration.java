package com.huawei.hiai.vision.visionkit.text.config;

import android.graphics.Rect;
import android.os.Bundle;

import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * VisionTextConfiguration class.
 */
public class VisionTextConfiguration extends VisionConfiguration {
    /**
     * 文本等级: 文本块
     */
    public static final int TEXT_LEVEL_BLOCK = 0;

    /**
     * 文本等级: 行
     */
    public static final int TEXT_LEVEL_LINE = 1;

    /**
     * 识别模式: 识别
     */
    public static final int TEXT_RECOG = 0;

    /**
     * 识别模式: 检测
     */
    public static final int TEXT_DETECT = 1;

    /**
     * 文本等级: 字
     */
    public static final int TEXT_LEVEL_CHAR = 2;

    /**
     * 文本等级: 文本块
     */
    public static final int TEXT_LEVAL_BLOCK = 0;

    /**
     * 文本等级: 行
     */
    public static final int TEXT_LEVAL_LINE = 1;

    /**
     * 文本等级: 字
     */
    public static final int TEXT_LEVAL_CHAR = 2;

    /**
     * 识别语言：自动检测
     */
    public static final int AUTO = 0;

    /**
     * 识别语言: 中文
     */
    public static final int CHINESE = 0x1;

    /**
     * 识別語言：西班牙語
     */
    public static final int SPANISH = 0x2;

    /**
     * 识別語言：英文
     */
    public static final int ENGLISH = 0x3;

    /**
     * 识別語言：葡萄牙文
     */
    public static final int PORTUGUESE = 0x4;

    /**
     * 识別語言：意大利文
     */
    public static final int ITALIAN = 0x5;

    /**
     * 识別語言：德文
     */
    public static final int GERMAN = 0x6;

    /**
     * 识別語言：法文
     */
    public static final int FRENCH = 0x7;

    /**
     * 识別語言：俄文
     */
    public static final int RUSSIAN = 0x8;

    /**
     * 识別語言：日文
     */
    public static final int JAPANESE = 0x9;

    /**
     * 识別語言：韩文
     */
    public static final int KOREAN = 0xA;

    /**
     * 识別語言：阿拉伯文
     */
    public static final int ARABIC = 0xB;

    /**
     * 识别模式: 直线
     */
    public static final int TEXT_SHAPE_STRAIGHT = 0;

    /**
     * 识别模式: 曲线
     */
    public static final int TEXT_SHAPE_CURVE = 1;

    /**
     * TAG used for print log.
     */
    private static final String TAG = "VisionTextConfiguration";

    /**
     * Private variable roi of TextConfiguration.
     */
    private Rect mRoi = null;

    /**
     * Private variable level, default value is TEXT_LEVEL_BLOCK.
     */
    private int mLevel = TEXT_LEVEL_BLOCK;

    /**
     * Private variable detect type.
     */
    private int mDetectType = 196609;

    /**
     * Private variable language, default value is AUTO.
     */
    private int mLanguage = AUTO;

    /**
     * Private variable detect mode, default value is TEXT_RECOG.
     */
    private int mDetectMode = TEXT_RECOG;

    /**
     * Private variable text shape, default value is TEXT_SHAPE_STRAIGHT.
     */
    private int mTextShape = TEXT_SHAPE_STRAIGHT;

    /**
     * whether tracking ROI
     */
    private int mIsTracking = 0;

    /**
     * Construct of VisionTextConfiguration with Builder.
     *
     * @param builder Type is Builder. Not null.
     */
    public VisionTextConfiguration(Builder builder) {
        // Every builder field is copied at build time, so later builder calls do not affect this
        // object. The roi Rect is the same object the builder holds, not a copy.
        super(builder);
        mRoi = builder.mRoi;
        mLevel = builder.mLevel;
        mDetectType = builder.mDetectType;
        mLanguage = builder.mLanguage;
        mDetectMode = builder.mDetectMode;
        mTextShape = builder.mTextShape;
        mIsTracking = builder.isTracking;
    }

    /**
     * Get roi of the configuration. If not set, default return null.
     *
     * @return roi Rect
     */
    public Rect getROI() {
        return mRoi;
    }

    /**
     * Get level of the configuration.
     * <p>
     * The level can be basic text block, line of text and even character.
     *
     * @return level Type is int.
     */
    public int getLevel() {
        return mLevel;
    }

    /**
     * Get detect type of the configuration.
     *
     * @return detect type Type is int.
     */
    public int getDetectType() {
        return mDetectType;
    }

    /**
     * get language type
     *
     * @return language
     */
    public int getLanguage() {
        return mLanguage;
    }

    /**
     * get detect mode,TEXT_RECOG is recognize text, TEXT_DETECT is detect text
     *
     * @return detectMode,
     */
    public int getDetectMode() {
        return mDetectMode;
    }

    /**
     * get text shape,TEXT_SHAPE_STRAIGHT is straight line, TEXT_SHAPE_CURVE
     * is curve
     *
     * @return textShape
     */
    public int getTextShape() {
        return mTextShape;
    }

    /**
     * get whether tracking
     *
     * @return isTracking
     */
    public int getIsTracking() {
        return mIsTracking;
    }

    /**
     * Get configuration par.
     * <p>
     * It is used for develop engine. Should not be overrided in most cases.
     *
     * @return Type is a bundle.
     */
    @Override
    public Bundle getParam() {
        HiAILog.i(TAG, "istracking: " + mIsTracking);
        Bundle config = super.getParam();
        // These key names must match the ones read in fromBundle. Text shape travels under
        // "curve_support" and the tracking flag under "vision_tracker_ocr_tracking_flag".
        config.putParcelable("roi", mRoi);
        config.putInt("level", mLevel);
        config.putInt("detect_type", mDetectType);
        config.putInt("language", mLanguage);
        config.putInt("detect_mode", mDetectMode);
        config.putInt("curve_support", mTextShape);
        config.putInt("vision_tracker_ocr_tracking_flag", mIsTracking);
        return config;
    }

    /**
     * Set VisionTextConfiguration from bundle.
     *
     * @param par Type is Bundle.
     * @return VisionTextConfiguration
     */
    public static VisionTextConfiguration fromBundle(Bundle par) {
        // A null bundle gives builder defaults: null roi, TEXT_LEVEL_BLOCK, detect type 196609,
        // AUTO, TEXT_RECOG, straight shape, tracking 0, mode 0. A bundle that exists but lacks
        // keys gives 0 for each missing int, so a missing "detect_type" yields 0, not 196609.
        if (null != par) {
            VisionTextConfiguration config = new VisionTextConfiguration
                .Builder().setAppType(par.getInt("app_type"))
                .setProcessMode(par.getInt("process_mode"))
                .setClientPkgName(par.getString("client_pkg_name"))
                .setClientState(par.getInt("client_state"))
                .setClientVersion(par.getString("client_version"))
                .setROI((Rect) par.getParcelable("roi"))
                .setLevel(par.getInt("level"))
                .setDetectType(par.getInt("detect_type"))
                .setLanguage(par.getInt("language"))
                .setTextShape(par.getInt("curve_support"))
                .setDetectMode(par.getInt("detect_mode"))
                .setIsTracking(par.getInt("vision_tracker_ocr_tracking_flag"))
                .build();
            HiAILog.i(TAG, "fromBundle isTracking:" + config.getIsTracking());
            return config;
        }
        return new VisionTextConfiguration.Builder().build();
    }

    /**
     * Convert base text config to VisionTextConfiguration.
     *
     * @param config Type is TextConfiguration.
     * @return VisionTextConfiguration
     */
    public static VisionTextConfiguration fromTextConfiguration(TextConfiguration config) {
        // The engine type of the TextConfiguration becomes the detect type. Detect mode, text
        // shape and tracking flag are not carried over and keep the builder defaults.
        if (null != config) {
            VisionTextConfiguration visionConfig = new VisionTextConfiguration
                .Builder().setROI(config.getROI()).setLevel(config.getLevel())
                .setDetectType(config.getEngineType())
                .setLanguage(config.getLanguage())
                .build();
            return visionConfig;
        }
        return new VisionTextConfiguration.Builder().build();
    }

    /**
     * Convert VisionTextConfiguration to TextConfiguration.
     *
     * @param config Type is VisionTextConfiguration.
     * @return TextConfiguration
     */
    public static TextConfiguration toTextConfiguration(VisionTextConfiguration config) {
        // Only roi, level, engine type and language are transferred. Detect mode, text shape and
        // tracking flag have no counterpart here and are lost on conversion.
        TextConfiguration textConfig = new TextConfiguration();
        if (null != config) {
            textConfig.setROI(config.mRoi);
            textConfig.setLevel(config.mLevel);
            textConfig.setEngineType(config.mDetectType);
            textConfig.setLanguage(config.mLanguage);
        }
        return textConfig;
    }

    /**
     * Builder class for VisionTextConfiguration.
     */
    public static class Builder extends VisionConfiguration.Builder<VisionTextConfiguration.Builder> {
        /**
         * This defaults to 0 (not tracking) because it is an int field with no initializer.
         */
        private int isTracking;
        private Rect mRoi = null;
        private int mLevel = VisionTextConfiguration.TEXT_LEVEL_BLOCK;
        /**
         * This must stay in step with the field default in VisionTextConfiguration. Both are
         * 196609, so a built config and a directly constructed default agree.
         */
        private int mDetectType = 196609;
        private int mLanguage = VisionTextConfiguration.AUTO;
        private int mDetectMode = VisionTextConfiguration.TEXT_RECOG;
        private int mTextShape = VisionTextConfiguration.TEXT_SHAPE_STRAIGHT;


        /**
         * Constructor of Builder.
         */
        public Builder() {
            // 同步模式
            mProcessMode = 0;
        }

        /**
         * Build VisionTextConfiguration object..
         *
         * @return VisionTextConfiguration
         */
        public VisionTextConfiguration build() {
            return new VisionTextConfiguration(this);
        }

        /**
         * Set detect type of the VisionTextConfiguration.
         *
         * @param detectType Type is int.
         * @return builder Type is Builder.
         */
        public Builder setDetectType(int detectType) {
            // There is no range check here, so unlike BaseTextConfiguration.setEngineType, values
            // outside 196609–196616 are stored and sent as "detect_type".
            mDetectType = detectType;
            return self();
        }

        /**
         * Check validness of roi.
         *
         * @param roi Type is Rect object.
         * @return invalidness (Type is boolean), true if roi is not null and invalid.
         */
        private boolean checkInvalidRoi(Rect roi) {
            // Unlike the check in BaseTextConfiguration, null counts as valid here and means no
            // roi. This lets setROI(null) clear a previously set roi.
            if (null == roi) {
                return false;
            }

            // Zero-size rectangles fail because right and bottom must strictly exceed left and
            // top. For example, top=5, bottom=5 is rejected.
            return roi.left < 0 || roi.right <= roi.left || roi.top < 0 || roi.bottom <= roi.top;
        }

        /**
         * Set roi of VisionTextConfiguration if roi is valid.
         *
         * @param roi Type is Rect object.
         * @return builder Type is Builder.
         */
        public Builder setROI(Rect roi) {
            // An invalid roi is only logged. The previous roi is kept and the chain continues, so
            // the caller gets no signal of the rejection.
            if (checkInvalidRoi(roi)) {
                HiAILog.w(TAG, "roi is invalid.");
                return self();
            }

            mRoi = roi;
            return self();
        }

        /**
         * Set level of the VisionTextConfiguration.
         *
         * @param level Type is int.
         * @return builder Type is Builder.
         */
        public Builder setLevel(int level) {
            // There is no range check, unlike BaseTextConfiguration.setLevel. Values outside 0–2
            // are stored and written to the bundle.
            mLevel = level;
            return self();
        }

        /**
         * Set language of the VisionTextConfiguration.
         *
         * @param language Type is int.
         * @return builder Type is Builder.
         */
        public Builder setLanguage(int language) {
            // Any int is stored. Nothing restricts it to AUTO through ARABIC (0x0–0xB).
            mLanguage = language;
            return self();
        }

        /**
         * Set detect mode of the VisionTextConfiguration.
         *
         * @param detectMode Type is int.
         * @return builder Type is Builder.
         */
        public Builder setDetectMode(int detectMode) {
            // Any int is stored. Nothing restricts it to TEXT_RECOG or TEXT_DETECT.
            mDetectMode = detectMode;
            return self();
        }

        /**
         * Set text shape of the VisionTextConfiguration.
         *
         * @param textShape Type is int.
         * @return builder Type is Builder.
         */
        public Builder setTextShape(int textShape) {
            // Any int is stored. getParam writes this value under "curve_support".
            mTextShape = textShape;
            return self();
        }

        /**
         * set whether tracking
         * @param isTracking Type is int.
         * @return builder Type is Builder.
         */
        public Builder setIsTracking(int isTracking) {
            this.isTracking = isTracking;
            return self();
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
