/*
 * Pairs an image path with its order number and a chosen flag, and is Parcelable so lists of it
 * can be returned in an Intent.
 */
package com.talvanor.easycartting.tobuy.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image file picked or taken; number is its place in a multiple choice.
 */
public class ImageInfo implements Parcelable {
    String path;
    int number;
    boolean selector;

    /**
     * PhotographActivity passes 0 here, meaning unchosen, and later sets 1 and up for chosen
     * pictures.
     */
    public ImageInfo(String path, int number) {
        this.path = path;
        this.number = number;
    }

    /**
     * Reads in the order writeToParcel writes: path, number, then selector from a byte where any
     * non-zero value is true.
     */
    protected ImageInfo(Parcel in) {
        path = in.readString();
        number = in.readInt();
        selector = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(number);
        // Parcel has no plain boolean write here, so the flag goes out as one byte, 1 or 0.
        dest.writeByte((byte) (selector ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
