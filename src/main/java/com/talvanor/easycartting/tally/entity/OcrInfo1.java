package com.talvanor.easycartting.tally.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One OCR text fragment with no flag, parcelable through a single string. writeToParcel and the
 * Parcel constructor each handle only words, so that one string is all that crosses a Parcel.
 */
public class OcrInfo1 implements Parcelable {
    String words;

    public OcrInfo1() {
    }

    public OcrInfo1(String words) {
        this.words = words;
    }


    /**
     * Must stay in step with writeToParcel, which writes words and nothing else.
     */
    protected OcrInfo1(Parcel in) {
        words = in.readString();
    }

    /**
     * Android looks for this static field by name when it rebuilds OcrInfo1 objects from a Parcel.
     */
    public static final Creator<OcrInfo1> CREATOR = new Creator<OcrInfo1>() {
        @Override
        public OcrInfo1 createFromParcel(Parcel in) {
            return new OcrInfo1(in);
        }

        @Override
        public OcrInfo1[] newArray(int size) {
            return new OcrInfo1[size];
        }
    };

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(words);
    }
}
