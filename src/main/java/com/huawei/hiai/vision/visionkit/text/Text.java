/*
 * Moves recognised text between a Bundle and Gson JSON. toBundle serialises this object under
 * COMMON_TEXT. fromBundle reverses that and falls back to an empty Text when the bundle, the key
 * or the JSON is missing or malformed.
 */
package com.huawei.hiai.vision.visionkit.text;

import android.os.Bundle;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.vision.common.BundleKey;

/** Recognised text: the lines joined by "\n". It travels as Gson JSON under "common_text". */
public class Text {
    /**
     * The JSON name comes from BundleKey.TEXT_VALUE, so both directions read and write the value
     * under that key.
     */
    @SerializedName(BundleKey.TEXT_VALUE)
    private String value;

    public String getValue() {
        return value;
    }

    public void setText(Text text) {
        // Copying from null clears the value instead of keeping the old one.
        value = text == null ? null : text.value;
    }

    /** An empty Text when the bundle holds none. */
    public static Text fromBundle(Bundle bundle) {
        String json = bundle == null ? null : bundle.getString(BundleKey.COMMON_TEXT);
        Text text;
        try {
            // A JSON null literal also parses to null and ends up as an empty Text.
            text = json == null ? null : GsonUtil.getGson().fromJson(json, Text.class);
        } catch (JsonSyntaxException e) {
            text = null;
        }
        return text == null ? new Text() : text;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(BundleKey.COMMON_TEXT, GsonUtil.getGson().toJson(this));
        return bundle;
    }
}
