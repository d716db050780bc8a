package com.huawei.hiai.vision.visionkit.text.config;

import android.graphics.Rect;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiai.vision.visionkit.common.CVLog;
import com.huawei.hiai.vision.visionkit.image.entity.BasicConfiguration;

/**
 * BaseTextConfiguration类
 */
public class BaseTextConfiguration extends BasicConfiguration {
    private static final String TAG = "TextConfiguration";

    /**
     * 文本等级: 字
     */
    public static final int TEXT_LEVAL_CHAR = 2;

    /**
     * 文本等级: 行
     */
    public static final int TEXT_LEVAL_LINE = 1;

    /**
     * 文本等级: 文本块
     */
    public static final int TEXT_LEVAL_BLOCK = 0;

    /**
     * 文本等级: 文本块
     */
    public static final int TEXT_LEVEL_BLOCK = 0;

    /**
     * 文本等级: 字
     */
    public static final int TEXT_LEVEL_CHAR = 2;

    /**
     * 文本等级: 行
     */
    public static final int TEXT_LEVEL_LINE = 1;

    /**
     * Private variable level, default value is TEXT_LEVEL_LINE.
     */
    @SerializedName("level")
    @Deprecated
    private int mLevel = TEXT_LEVEL_LINE;

    /**
     * Private variable engineType.
     */
    @SerializedName("engine_type")
    protected int mEngineType;

    /**
     * Private variable roi of TextConfiguration.
     */
    @SerializedName("roi")
    private Rect mRoi = null;

    /**
     * Private variable original image width.
     */
    @SerializedName("width")
    private int mOriImageWidth;

    /**
     * Private variable original image height.
     */
    @SerializedName("height")
    private int mOriImageHeight;

    /**
     * Get roi of the configuration. If not set, default return null.
     *
     * @return roi Rect
     */
    public Rect getROI() {
        return mRoi;
    }

    /**
     * Check validness of roi.
     *
     * @param tempRoi Type is Rect object.
     * @return invalidness (Type is boolean), true if roi is null or invalid.
     */
    private boolean checkInvalidRoi(Rect tempRoi) {
        if (tempRoi == null) {
            return true;
        }

        // Zero-size rectangles are rejected because right and bottom must strictly exceed left and
        // top; for example left=10, right=10 fails. Only the lower bound of 0 is checked, and
        // nothing compares the roi with the image width or height.
        return tempRoi.left < 0 || tempRoi.right <= tempRoi.left || tempRoi.top < 0
                || tempRoi.bottom <= tempRoi.top;
    }

    /**
     * Set roi of TextConfiguration if roi is valid.
     *
     * @param roi Type is Rect object.
     * @return result (Type is boolean), true if set is OK.
     */
    public boolean setROI(Rect roi) {
        // Null counts as invalid here, so setROI(null) returns false and cannot clear a roi that
        // was already set.
        if (checkInvalidRoi(roi)) {
            CVLog.w(TAG, "roi is invalid.");
            return false;
        }

        mRoi = roi;
        return true;
    }

    /**
     * Get level of the configuration.
     * <p>
     * The level can be basic text block, line of text and even character.
     *
     * @return level Type is int.
     */
    @Deprecated
    public int getLevel() {
        return mLevel;
    }

    /**
     * Set level of the configuration.
     * <p>
     * level value limitation: TEXT_LEVEL_BLOCK <= level <= TEXT_LEVEL_CHAR.
     *
     * @param level Type is int.
     * @return result Type is boolean.
     */
    @Deprecated
    public boolean setLevel(int level) {
        // Accepts 0 to 2 inclusive (block, line, char). On rejection the previous level stays,
        // which is TEXT_LEVEL_LINE until a valid call is made.
        if (level < TEXT_LEVEL_BLOCK || level > TEXT_LEVEL_CHAR) {
            CVLog.w(TAG, "level is invalid.");
            return false;
        }

        mLevel = level;
        return true;
    }

    /**
     * Get engine type of the configuration.
     *
     * @return engine type Type is int.
     */
    public int getEngineType() {
        return mEngineType;
    }

    /**
     * Set engine type of the configuration.
     *
     * @param engineType Type is int.
     * @return result Type is boolean, true if the engine is valid.
     */
    public boolean setEngineType(int engineType) {
        // The accepted range is 196609 to 196616 inclusive. A rejected value leaves mEngineType
        // unchanged, and it stays 0 until a valid value is set.
        if (engineType < 196609 || engineType > 196616) {
            CVLog.w(TAG, "engineType is invalid.");
            return false;
        }

        mEngineType = engineType;
        return true;
    }

    /**
     * Get original image width.
     *
     * @return width of original image.
     */
    public int getOriImageWidth() {
        return mOriImageWidth;
    }

    /**
     * Set original image width.
     *
     * @param  oriImageWidth Type is int.
     */
    public void setOriImageWidth(int oriImageWidth) {
        // No validation is done, so zero or negative widths are stored as given. The same applies
        // to the height setter.
        this.mOriImageWidth = oriImageWidth;
    }

    /**
     * Get original image height.
     *
     * @return height of original image.
     */
    public int getOriImageHeight() {
        return mOriImageHeight;
    }

    /**
     * Set original image height.
     *
     * @param  oriImageHeight Type is int.
     */
    public void setOriImageHeight(int oriImageHeight) {
        this.mOriImageHeight = oriImageHeight;
    }
}
