/*
 * Carries one text string across an Android Parcel. writeToParcel writes exactly that single
 * string, and the Creator rebuilds the object from it on the receiving side.
 */
package com.huawei.hiai.translation;

import android.os.Parcel;
import android.os.Parcelable;

public class IDetectRequest implements Parcelable{

    private String mText;

    public IDetectRequest(){

    }

    protected IDetectRequest(Parcel in) {
        // Reads the one string that writeToParcel writes; any field added later must be written
        // and read in the same order.
        mText = in.readString();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
        if (text == null) {
            throw new IllegalArgumentException("text can't be null");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IDetectRequest> CREATOR = new Parcelable.Creator<IDetectRequest>() {
        @Override
        public IDetectRequest createFromParcel(Parcel source) {
            return new IDetectRequest(source);
        }

        @Override
        public IDetectRequest[] newArray(int size) {
            return new IDetectRequest[size];
        }
    };
}
