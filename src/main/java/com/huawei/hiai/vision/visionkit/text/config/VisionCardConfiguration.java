package com.huawei.hiai.vision.visionkit.text.config;

import android.os.Bundle;

import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card configuration for the new ImageText.
 */

public class VisionCardConfiguration extends VisionConfiguration {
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
     * 模板机类型
     */
    public static final int TEMPLATE = 6;

    /**
     * TAG used for print log.
     */
    private static final String TAG = "VisionCardConfiguration";

    /*
     * Card type, default type is IDCARD.
     */
    private int mCardType;

    /**
     * 输入模版信息（JSON格式），仅在卡证类型为{@link #TEMPLATE}时传给引擎。
     */
    private String mTemplateInputJson;

    /**
     * Constructor of VisionCardConfiguration.
     *
     * @param builder Type is Builder. Not null.
     */
    public VisionCardConfiguration(VisionCardConfiguration.Builder builder) {
        super(builder);
        // Only the card type comes from the builder. The template JSON is not part of the builder,
        // so it has to be set with a setter after build().
        mCardType = builder.mCardType;
    }

    /**
     * get card type
     *
     * @return 卡证类型，类型必须为{@link #IDCARD}、{@link #BANKCARD}、
     *         {@link #DRIVERLICENSE}、{@link #CARLICENSE}、{@link #USERCARD}或{@link #TEMPLATE}之一。
     */
    public int getCardType() {
        return mCardType;
    }

    /**
     * get templateInfo Json
     *
     * @return JSON格式的字符串。
     */
    public String getTemplateInputJson() {
        return mTemplateInputJson;
    }

    /**
     * set templateInfo Json
     *
     * @param tempInputJson JSON格式的模板信息。
     */
    public void setTemplateInputJson(String tempInputJson) {
        this.mTemplateInputJson = tempInputJson;
    }

    /**
     * Set original image width and image height to tempInputJson.
     *
     * @param tempInputJson the tempInputJson.
     * @param oriImageWidth the ImageWidth.
     * @param oriImageHeight the ImageHeight.
     */
    public void setTemplateInputJson(String tempInputJson, int oriImageWidth, int oriImageHeight) {
        // The input JSON is parsed and a "user_ori_img_size" object is added, replacing any
        // existing key of that name. For example, {"a":1} with 640 and 480 gives an object
        // containing "a":1 and "user_ori_img_size":{"width":640,"height":480}.
        try {
            JSONObject userOriImgSize = new JSONObject();
            userOriImgSize.put("width", oriImageWidth);
            userOriImgSize.put("height", oriImageHeight);
            JSONObject tempInfo = new JSONObject(tempInputJson);
            tempInfo.put("user_ori_img_size", userOriImgSize);
            mTemplateInputJson = tempInfo.toString();
        } catch (JSONException e) {
            HiAILog.d(TAG, "setTemplateInputJson unexpected JSON exception");
        }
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
        Bundle config = super.getParam();
        config.putInt("card_type", mCardType);
        // The template JSON reaches the engine only for TEMPLATE cards. For any other type it is
        // left out even if it was set.
        if (mCardType == TEMPLATE) {
            config.putString("template_input_json", mTemplateInputJson);
        }
        return config;
    }

    /**
     * Set VisionCardConfiguration from bundle.
     *
     * @param par Type is Bundle.
     * @return VisionCardConfiguration
     */
    public static VisionCardConfiguration fromBundle(Bundle par) {
        // A null bundle yields a default config: IDCARD in synchronous mode 0. Missing keys read
        // as 0 through getInt, so a bundle without "card_type" also gives IDCARD.
        if (null != par) {
            VisionCardConfiguration config = new VisionCardConfiguration
            .Builder().setAppType(par.getInt("app_type"))
                .setProcessMode(par.getInt("process_mode"))
                .setClientPkgName(par.getString("client_pkg_name"))
                .setClientState(par.getInt("client_state"))
                .setClientVersion(par.getString("client_version"))
                .setCardType(par.getInt("card_type"))
                .build();
            // This mirrors getParam: the template JSON is restored only when the card type is
            // TEMPLATE.
            if (par.getInt("card_type") == TEMPLATE) {
                config.setTemplateInputJson(par.getString("template_input_json"));
            }
            return config;
        }
        return new VisionCardConfiguration.Builder().build();
    }

    /**
     * Convert base card config to VisionCardConfiguration.
     *
     * @param config Type is CardConfiguration.
     * @return VisionCardConfiguration
     */
    public static VisionCardConfiguration fromCardConfiguration(CardConfiguration config) {
        if (null != config) {
            // Only the card type is carried over. The roi, level, engine type and image size of
            // the CardConfiguration are not copied.
            VisionCardConfiguration visionConfig = new VisionCardConfiguration
                .Builder().setCardType(config.getCardType())
                .build();
            return visionConfig;
        }
        return new VisionCardConfiguration.Builder().build();
    }

    /**
     * Convert VisionCardConfiguration to CardConfiguration.
     *
     * @param config Type is VisionCardConfiguration.
     * @return CardConfiguration
     */
    public static CardConfiguration toCardConfiguration(VisionCardConfiguration config) {
        // The result is created even for a null input. It then carries the constructor defaults:
        // IDCARD with engine type 196613.
        CardConfiguration cardConfig = new CardConfiguration();
        if (null != config) {
            cardConfig.setCardType(config.getCardType());
            cardConfig.setEngineType(196613);
        }
        return cardConfig;
    }

    /**
     * Builder class for VisionCardConfiguration.
     */
    public static class Builder extends VisionConfiguration.Builder<VisionCardConfiguration.Builder> {
        /**
         * The default is IDCARD. The Builder constructor sets process mode 0 (synchronous), and
         * setProcessMode is not overridden, so fromBundle can replace it.
         */
        private int mCardType = IDCARD;

        /**
         * Constructor of Builder.
         */
        public Builder() {
            // 同步模式
            mProcessMode = 0;
        }

        /**
         * Build VisionCardConfiguration object.
         *
         * @return VisionCardConfiguration
         */
        public VisionCardConfiguration build() {
            return new VisionCardConfiguration(this);
        }

        /**
         * Set card type of the VisionCardConfiguration.
         *
         * @param cardType Type is int.
         * @return builder Type is Builder.
         */
        public Builder setCardType(int cardType) {
            // There is no range check. Values outside the listed card constants are stored and
            // passed on as "card_type".
            mCardType = cardType;
            return this;
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
