/*
 * Holds a resource id, version, model path and list of URI strings, and flattens them to a Parcel
 * so they can cross a Binder call.
 */
package com.huawei.hiai.pdk.aimodel.oucmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ModelQueryResult implements Parcelable {
    public static final Parcelable.Creator<ModelQueryResult> CREATOR = new Parcelable.Creator<ModelQueryResult>() {

        @Override // android.os.Parcelable.Creator
        public ModelQueryResult createFromParcel(Parcel source) {
            return new ModelQueryResult(source);
        }

        @Override // android.os.Parcelable.Creator
        public ModelQueryResult[] newArray(int size) {
            return new ModelQueryResult[size];
        }
    };
    private String mModelPath;
    private String mResId;
    /**
     * Starts as an empty list only for the no-argument constructor; the other constructors and
     * setUri store whatever list they are given, which may be null.
     */
    private List<String> mUriList = new ArrayList();
    private int mVersion;

    public ModelQueryResult() {
    }

    /**
     * The field order differs from ModelLoadResult: version comes before modelPath and the URI
     * list is last. That order matches this class's writeToParcel, so each class must be read with
     * its own creator.
     */
    protected ModelQueryResult(Parcel in) {
        this.mResId = in.readString();
        this.mVersion = in.readInt();
        this.mModelPath = in.readString();
        this.mUriList = in.createStringArrayList();
    }

    public ModelQueryResult(String resId, int version, String modelPath, List<String> infoList) {
        this.mResId = resId;
        this.mVersion = version;
        this.mModelPath = modelPath;
        this.mUriList = infoList;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mResId);
        dest.writeInt(this.mVersion);
        dest.writeString(this.mModelPath);
        // A null list is written as null and read back as null by createStringArrayList, not as an
        // empty list.
        dest.writeStringList(this.mUriList);
    }

    public String getResId() {
        return this.mResId;
    }

    public void setResId(String resId) {
        this.mResId = resId;
    }

    public int getVersion() {
        return this.mVersion;
    }

    public void setResultCode(int version) {
        this.mVersion = version;
    }

    public String getModelPath() {
        return this.mModelPath;
    }

    public void setModelPath(String path) {
        this.mModelPath = path;
    }

    public List<String> getUriList() {
        // Returns the stored list itself, so any change the caller makes also changes this object.
        return this.mUriList;
    }

    public void setUri(List<String> uriList) {
        this.mUriList = uriList;
    }
}
