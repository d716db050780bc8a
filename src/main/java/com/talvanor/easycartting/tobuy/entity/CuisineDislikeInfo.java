/*
 * Holds a user's id and nickname and can be put into an Intent or Bundle as a Parcelable.
 */
package com.talvanor.easycartting.tobuy.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who dislikes an item or a dish.
 */
public class CuisineDislikeInfo implements Parcelable {
    String id;
    String nickname;

    /**
     * The only constructor reads a Parcel, in the same order writeToParcel writes; a new field
     * must be added to both.
     */
    protected CuisineDislikeInfo(Parcel in) {
        id = in.readString();
        nickname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nickname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild these objects, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<CuisineDislikeInfo> CREATOR = new Creator<CuisineDislikeInfo>() {
        @Override
        public CuisineDislikeInfo createFromParcel(Parcel in) {
            return new CuisineDislikeInfo(in);
        }

        @Override
        public CuisineDislikeInfo[] newArray(int size) {
            return new CuisineDislikeInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
