/*
 * Holds one text field recognised from a template image: a confidence value, four corner points,
 * and a key string and a value string. Gson names cover JSON, and a Bundle round trip covers the
 * rest. Defaults are 0.0, four points at the origin and empty strings, so a fresh instance has no
 * null fields.
 */
package com.huawei.hiai.vision.visionkit.text.templateocr;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * 模板图片中的文本数据
 */
public class TemplateData {

    @SerializedName("probability")
    private float mProbability = 0.0f;

    @SerializedName("cornerPoints")
    private Point[] mCornerPoints = new Point[] {new Point(0, 0), new Point(0, 0), new Point(0, 0), new Point(0, 0)};

    @SerializedName("wordKey")
    private String mWordKey = "";

    @SerializedName("wordValue")
    private String mWordValue = "";

    public float getProbability() {
        return mProbability;
    }

    public void setProbability(float probability) {
        this.mProbability = probability;
    }

    public Point[] getCornerPoints() {
        return mCornerPoints;
    }

    public void setCornerPoints(Point[] cornerPoints) {
        this.mCornerPoints = cornerPoints;
    }

    public String getWordKey() {
        return mWordKey;
    }

    public void setWordKey(String wordKey) {
        this.mWordKey = wordKey;
    }

    public String getWordValue() {
        return mWordValue;
    }

    public void setWordValue(String wordValue) {
        this.mWordValue = wordValue;
    }

    /**
     * 通过bundle构造templatedata
     *
     * @param templateData bundle数据
     * @return TemplateData 结果
     */
    public static TemplateData fromBundle(Bundle templateData) {
        TemplateData params = new TemplateData();
        if (templateData != null) {
            // getFloat returns 0.0 when the key is absent.
            params.setProbability(templateData.getFloat("probability"));
            Parcelable[] cornerPointsList = templateData.getParcelableArray("corner_points");
            if (cornerPointsList != null) {
                // The bundle returns Parcelable[], so the points are copied into a Point[]; an
                // element that is not a Point makes Arrays.copyOf throw ArrayStoreException.
                params.setCornerPoints(Arrays.copyOf(cornerPointsList, cornerPointsList.length, Point[].class));
            }
            // getString returns null for a missing key, and that null replaces the empty-string
            // default.
            params.setWordKey(templateData.getString("word_key"));
            params.setWordValue(templateData.getString("word_value"));
        }
        return params;
    }

    /**
     * 转为bundle
     *
     * @return bundle
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putFloat("probability", mProbability);
        bundle.putParcelableArray("corner_points", mCornerPoints);
        bundle.putString("word_key", mWordKey);
        bundle.putString("word_value", mWordValue);
        return bundle;
    }
}
