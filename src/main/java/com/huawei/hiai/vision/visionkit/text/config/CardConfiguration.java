package com.huawei.hiai.vision.visionkit.text.config;

import com.google.gson.annotations.SerializedName;

/**
 * Card configuration for visionKit.
 */
public class CardConfiguration extends BaseTextConfiguration {
    /**
     * 身份证类型
     */
    public static final int IDCARD = 0;

    /**
     * 护照类型
     */
    public static final int PASSPORT = 1;

    /**
     * 驾驶证类型
     */
    public static final int DRIVERLICENSE = 2;

    /**
     * 行驶证类型
     */
    public static final int CARLICENSE = 3;

    /**
     * 银行卡类型
     */
    public static final int BANKCARD = 4;

    /**
     * 用户名片
     */
    public static final int USERCARD = 5;

    /**
     * TAG used for print log.
     */
    private static final String TAG = "CardConfiguration";

    /*
     * Card type.
     */
    @SerializedName("cardType")
    private int mCardType;

    /**
     * Construct of CardConfiguration.
     */
    public CardConfiguration() {
        // This goes through the range-checked setter. 196613 lies inside 196609–196616, so it is
        // stored. Card type starts as IDCARD.
        setEngineType(196613);
        mCardType = IDCARD;
    }

    /**
     * get card type
     *
     * @return Card type.
     */
    public int getCardType() {
        return mCardType;
    }

    /**
     * set card type, the type must be {@link #IDCARD}、{@link #BANKCARD}、
     * {@link #DRIVERLICENSE} or {@link #CARLICENSE}
     *
     * @param cardType
     */
    public void setCardType(int cardType) {
        // There is no range check. Any int is stored, including values outside the listed
        // constants.
        mCardType = cardType;
    }

    /**
     * Get whether the vision algo support overSeasVersion.
     * <p>
     *
     * @return Type is boolean. true indicates algo support overSeasVersion.
     */
    public static boolean isOverseasVersion() {
        // Always returns false.
        return false;
    }
}
