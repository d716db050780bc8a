/*
 * Carries the result of template-image text recognition as a Card subtype: an error code plus a
 * list of TemplateData fields. Bundles are tagged with card type 6. fromBundle reads only bundles
 * carrying that tag, and toBundle always writes it, so a round trip through these two methods
 * keeps the content. setCard copies the fields from another TemplateText.
 */
package com.huawei.hiai.vision.visionkit.text.templateocr;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiai.vision.visionkit.text.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板图片识别的card
 */
public class TemplateText extends Card {
    private static final int ERROR_CODE = -1;

    /**
     * Starts at -1, so an instance not filled from a bundle or a card reports that value.
     */
    @SerializedName("errorCode")
    private int mErrorCode = ERROR_CODE;

    @SerializedName("templateDataList")
    private List<TemplateData> mTemplateDataList = null;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public List<TemplateData> getTemplateData() {
        return mTemplateDataList;
    }

    public void setTemplateData(List<TemplateData> templateData) {
        this.mTemplateDataList = templateData;
    }

    /**
     * Create TemplateText instance from bundle
     * 
     * @param bundle The bundle generate Text
     * @return TemplateText The new instance corresponding to the bundle
     */
    public static TemplateText fromBundle(Bundle bundle) {
        TemplateText templateText = new TemplateText();
        // A null bundle or another card type returns a default instance, with error code -1 and a
        // null list; for type 6, getInt yields 0 if the error-code key is missing.
        if (bundle != null && bundle.getInt("card_type") == 6) {
            templateText.setErrorCode(bundle.getInt("template_error_code"));
            ArrayList<Parcelable> templateDataList = bundle.getParcelableArrayList("template_data");
            if (templateDataList == null) {
                // Returning here keeps the error code just read but leaves the list null.
                return templateText;
            }
            List<TemplateData> temp = new ArrayList<>(templateDataList.size());
            for (Parcelable parcelable : templateDataList) {
                // Non-Bundle elements are skipped rather than cast, so the list can be shorter
                // than the bundle's list.
                if (parcelable instanceof Bundle) {
                    temp.add(TemplateData.fromBundle((Bundle) parcelable));
                }
            }
            templateText.setTemplateData(temp);
        }
        return templateText;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("card_type", 6);
        bundle.putInt("template_error_code", mErrorCode);
        if (mTemplateDataList != null) {
            ArrayList<Bundle> temp = new ArrayList<>(mTemplateDataList.size());
            for (TemplateData templateData : mTemplateDataList) {
                temp.add(templateData.toBundle());
            }
            bundle.putParcelableArrayList("template_data", temp);
        }
        return bundle;
    }

    @Override
    public void setCard(Card card) {
        // Any other Card type is ignored; the list reference is shared, not copied.
        if (card instanceof TemplateText) {
            TemplateText templateText = (TemplateText) card;
            this.setErrorCode(templateText.getErrorCode());
            this.setTemplateData(templateText.getTemplateData());
        }
    }
}
