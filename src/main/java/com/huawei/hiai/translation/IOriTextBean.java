/*
 * Holds a source text plus optional source and target language codes, and passes all three through
 * an Android Parcel. The text is fixed by the public constructor and has no setter. The two
 * languages stay null until their setters are called.
 */
package com.huawei.hiai.translation;

import android.os.Parcel;
import android.os.Parcelable;

public class IOriTextBean implements Parcelable{

    private String mOriText;
    private String mOriLanguage;
    private String mDesLanguage;

    public IOriTextBean(String oriText) {
        this.mOriText = oriText;
        // Rejecting null here lets callers such as ITranslationRequest.canAdd call length() on the
        // text of beans built through this constructor.
        if (oriText == null) {
            throw new IllegalArgumentException("oriText can't be null");
        }
    }


    protected IOriTextBean(Parcel in) {
        // Fields are read in the order writeToParcel writes them: text, source language, target
        // language; a mismatch would shift values between fields.
        mOriText = in.readString();
        mOriLanguage = in.readString();
        mDesLanguage = in.readString();
    }

    public String getOriText() {
        return this.mOriText;
    }

    public String getOriLanguage() {
        return mOriLanguage;
    }

    public void setOriLanguage(String oriLanguage) {
        this.mOriLanguage = oriLanguage;
    }

    public String getDesLanguage() {
        return this.mDesLanguage;
    }

    public void setDesLanguage(String desLanguage) {
        this.mDesLanguage = desLanguage;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mOriText);
        dest.writeString(this.mOriLanguage);
        dest.writeString(this.mDesLanguage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IOriTextBean> CREATOR = new Parcelable.Creator<IOriTextBean>() {
        @Override
        public IOriTextBean createFromParcel(Parcel source) {
            return new IOriTextBean(source);
        }

        @Override
        public IOriTextBean[] newArray(int size) {
            return new IOriTextBean[size];
        }
    };
}
