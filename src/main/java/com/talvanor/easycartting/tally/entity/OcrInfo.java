/*
 * One OCR text fragment with a selector flag, parcelable so it can travel in a Bundle or Intent.
 * writeToParcel writes words and then the flag, and the Parcel constructor reads them back in that
 * same order. For example, selector true is written as byte 1, and 1 != 0 reads back as true.
 */
package com.talvanor.easycartting.tally.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OcrInfo implements Parcelable {
    String words;
    /**
     * Selection mark; it is false for both public constructors.
     */
    boolean selector;

    public OcrInfo() {
    }

    public OcrInfo(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }


    /**
     * The read order must match writeToParcel exactly; if the two reads are swapped, the parcel is
     * misread.
     */
    protected OcrInfo(Parcel in) {
        words = in.readString();
        selector = in.readByte() != 0;
    }

    /**
     * Android looks for this static field by name when it rebuilds OcrInfo objects and arrays from
     * a Parcel.
     */
    public static final Creator<OcrInfo> CREATOR = new Creator<OcrInfo>() {
        @Override
        public OcrInfo createFromParcel(Parcel in) {
            return new OcrInfo(in);
        }

        @Override
        public OcrInfo[] newArray(int size) {
            return new OcrInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(words);
        dest.writeByte((byte) (selector ? 1 : 0));
    }
}
