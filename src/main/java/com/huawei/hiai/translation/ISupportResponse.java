/*
 * Reports a list of language strings, an engine type and an error code across an Android Parcel. A
 * plain instance starts with an empty list and error code 200. createError builds one carrying a
 * given code through the private constructor. The error code has no setter, so apart from
 * unparceling those constructors are its only sources.
 */
package com.huawei.hiai.translation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ISupportResponse implements Parcelable{

    private List<String> mLanguages = new ArrayList<>();
    private int mErrorCode = 200;
    private int mEngineType;

    private ISupportResponse(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public ISupportResponse() {
    }

    protected ISupportResponse(Parcel in) {
        this.mLanguages = new ArrayList<String>();
        // Reads into a fresh list with the String class loader; the order list, engine type, error
        // code must match writeToParcel.
        in.readList(this.mLanguages, String.class.getClassLoader());
        mEngineType = in.readInt();
        mErrorCode = in.readInt();
    }

    public static final ISupportResponse createError(int errorCode) {
        return new ISupportResponse(errorCode);
    }

    public int getEngineType() {
        return this.mEngineType;
    }

    public void setEngineType(int engineType) {
        this.mEngineType = engineType;
    }

    public List<String> getLanguages() {
        // Returns the held list itself, so later changes by the caller show up in what is
        // parceled.
        return this.mLanguages;
    }

    public void setLanguages(List<String> languages) {
        this.mLanguages = languages;
    }

    public int getErrorCode() {
        return this.mErrorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.mLanguages);
        dest.writeInt(this.mEngineType);
        dest.writeInt(this.mErrorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ISupportResponse> CREATOR = new Parcelable.Creator<ISupportResponse>() {
        @Override
        public ISupportResponse createFromParcel(Parcel source) {
            return new ISupportResponse(source);
        }

        @Override
        public ISupportResponse[] newArray(int size) {
            return new ISupportResponse[size];
        }
    };
}
