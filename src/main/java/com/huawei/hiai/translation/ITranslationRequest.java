/*
 * Batches source-text beans for translation into one target language, with an optional source
 * language, and passes the batch across an Android Parcel. Beans enter through add. add refuses a
 * bean once the batch holds 100 entries, or when its text would push the combined text length past
 * 5000 characters. The one-argument constructor leaves the source language as an empty string. The
 * id is a plain int set by the caller and parceled with the rest.
 */
package com.huawei.hiai.translation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ITranslationRequest implements Parcelable{
    public static final int MAX_LIST_SIZE = 100;
    public static final int MAX_TOTAL_CONTENT_LENGTH = 5000;

    private List<IOriTextBean> mOriTexts = new ArrayList<>();
    private String mOriLanguage = "";
    private String mDesLanguage;
    private int mId = 0;

    public ITranslationRequest(String language) {
        this.mDesLanguage = language;
        if (language == null) {
            throw new IllegalArgumentException("language can't be null");
        }
    }

    public ITranslationRequest(String oriLanguage, String desLanguage) {
        this.mOriLanguage = oriLanguage;
        this.mDesLanguage = desLanguage;
        if (oriLanguage == null || desLanguage == null) {
            throw new IllegalArgumentException("languages can't be null");
        }
    }

    protected ITranslationRequest(Parcel in) {
        // Fills the list created by the field initializer, using the IOriTextBean class loader so
        // each entry is rebuilt through its Creator.
        in.readList(mOriTexts, IOriTextBean.class.getClassLoader());
        this.mOriLanguage = in.readString();
        this.mDesLanguage = in.readString();
        this.mId = in.readInt();
    }

    public boolean add(IOriTextBean bean) {
        if (bean == null) {
            throw new IllegalArgumentException("item can't be null");
        }
        // A hit limit gives false rather than an exception, so callers must check the result to
        // know the bean was dropped.
        if (canAdd(bean)) {
            this.mOriTexts.add(bean);
            return true;
        } else {
            return false;
        }
    }

    private boolean canAdd(IOriTextBean bean) {
        if (mOriTexts.size() >= 100) {
            return false;
        }
        int contentLength = 0;
        for (int i = 0; i < mOriTexts.size(); i++) {
            contentLength += mOriTexts.get(i).getOriText().length();
        }
        // Example: held texts totalling 3000 characters plus a 2000-character bean gives 5000,
        // which is allowed; a 2001-character bean is refused.
        return contentLength + bean.getOriText().length() <= 5000;
    }

    public List<IOriTextBean> getOriTexts() {
        // Returns the internal list, so entries added through it are not checked by canAdd, though
        // the next add call counts them in its sum.
        return this.mOriTexts;
    }

    public String getOriLanguage() {
        return this.mOriLanguage;
    }

    public void setOriLanguage(String OriLanguage) {
        this.mOriLanguage = OriLanguage;
    }

    public String getDesLanguage() {
        return this.mDesLanguage;
    }

    public int getId() {
        return this.mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.mOriTexts);
        dest.writeString(this.mOriLanguage);
        dest.writeString(this.mDesLanguage);
        dest.writeInt(this.mId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ITranslationRequest> CREATOR = new Parcelable.Creator<ITranslationRequest>() {
        @Override
        public ITranslationRequest createFromParcel(Parcel source) {
            return new ITranslationRequest(source);
        }

        @Override
        public ITranslationRequest[] newArray(int size) {
            return new ITranslationRequest[size];
        }
    };
}
