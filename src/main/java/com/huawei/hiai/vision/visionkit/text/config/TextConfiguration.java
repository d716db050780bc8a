package com.huawei.hiai.vision.visionkit.text.config;

import com.google.gson.annotations.SerializedName;

/** The text configuration sent to the engine: the base one plus the language to read. */
public class TextConfiguration extends BaseTextConfiguration {
    /**
     * Sent as "language" whatever the field is called. It is 0 when never set.
     */
    @SerializedName("language")
    private int mLanguage;

    public int getLanguage() {
        return mLanguage;
    }

    public void setLanguage(int language) {
        mLanguage = language;
    }
}
