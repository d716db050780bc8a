package com.huawei.hiai.vision.visionkit.text.config;

import android.os.Bundle;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.image.detector.DocRefineConfiguration;
import com.huawei.hiai.vision.visionkit.image.sr.TxtImageSuperResolutionConfiguration;

/**
 * VisionConfiguration class for docconverter.
 */
public class DocConverterConfiguration extends VisionConfiguration {
    /**
     * convert process state before doc detect in docconverter
     */
    public static final int DOC_CONVERT_STATE_DOCDETECT = 1;

    /**
     * convert process state before doc refine
     */
    public static final int DOC_CONVERT_STATE_DOCREFINE = 2;

    /**
     * convert process state before text sr
     */
    public static final int DOC_CONVERT_STATE_TXTSR = 3;

    /**
     * convert process state before focus OCR
     */
    public static final int DOC_CONVERT_STATE_FOCUSOCR = 4;

    /**
     * TextConfiguration instance.
     */
    private VisionTextConfiguration mTextConfig;

    /**
     * TxtImageSRConfiguration instance.
     */
    private TxtImageSuperResolutionConfiguration mTxtsrConfig;

    /**
     * DocRefineConfiguration instance.
     */
    private DocRefineConfiguration mDocrefineConfig;

    /**
     * Construct of VisionConfiguration with Builder.
     *
     * @param builder Type is Builder. Not null.
     */
    private DocConverterConfiguration(Builder builder) {
        super(builder);
    }

    /**
     * Null is accepted. A null text config makes getParam write the fixed defaults instead of
     * copied values.
     */
    public void setTextConfig(VisionTextConfiguration textConfig) {
        mTextConfig = textConfig;
    }

    public void setTxtsrConfig(TxtImageSuperResolutionConfiguration txtsrConfig) {
        mTxtsrConfig = txtsrConfig;
    }

    public void setDocrefineConfig(DocRefineConfiguration docrefineConfig) {
        mDocrefineConfig = docrefineConfig;
    }

    @Override
    public Bundle getParam() {
        Bundle config = super.getParam();
        // Which keys are written depends on the text config. With one, only roi, level,
        // detect_type and language are copied. The fix_width and fix_height keys are written only
        // in the default branch.
        if (null != mTextConfig) {
            config.putParcelable("roi", mTextConfig.getROI());
            config.putInt("level", mTextConfig.getLevel());
            config.putInt("detect_type", mTextConfig.getDetectType());
            config.putInt("language", mTextConfig.getLanguage());
        } else {
            config.putParcelable("roi", null);
            config.putInt("level", 0);
            config.putInt("fix_width", 0);
            config.putInt("fix_height", 0);
            config.putInt("detect_type", 196611);
            config.putInt("language", 0);
        }
        return config;
    }

    /**
     * Builder class for VisionConfiguration.
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        /**
         * Constructor of Builder.
         */
        public Builder() {
            // 异步模式
            mProcessMode = 1;
        }

        /**
         * Build VisionConfiguration object..
         *
         * @return VisionConfiguration
         */
        public DocConverterConfiguration build() {
            return new DocConverterConfiguration(self());
        }

        /**
         * The argument is ignored and the mode is forced to 1 (asynchronous). Every build of this
         * configuration therefore keeps asynchronous mode, even when a caller asks for another.
         */
        @Override
        public Builder setProcessMode(int processMode) {
            // 异步模式
            mProcessMode = 1;
            return self();
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
