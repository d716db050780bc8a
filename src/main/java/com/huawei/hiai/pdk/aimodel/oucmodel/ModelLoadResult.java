/*
 * Holds the outcome of loading one model: a resource id, result code, version and model path. It
 * flattens these to a Parcel so they can cross Binder as the elements of the list that
 * ILoadModelCallback.onResult carries.
 */
package com.huawei.hiai.pdk.aimodel.oucmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelLoadResult implements Parcelable {
    /**
     * Parcel.createTypedArrayList uses this creator to rebuild each list element on the receiving
     * side.
     */
    public static final Parcelable.Creator<ModelLoadResult> CREATOR = new Parcelable.Creator<ModelLoadResult>() {

        @Override // android.os.Parcelable.Creator
        public ModelLoadResult createFromParcel(Parcel in) {
            return new ModelLoadResult(in);
        }

        @Override // android.os.Parcelable.Creator
        public ModelLoadResult[] newArray(int size) {
            return new ModelLoadResult[size];
        }
    };
    private String mModelPath;
    private String mResId;
    private int mResultCode;
    private int mVersion;

    /**
     * Leaves both strings null and both ints 0 until the setters fill them.
     */
    public ModelLoadResult() {
    }

    public ModelLoadResult(String resId, int resultCode, int version, String modelPath) {
        this.mResId = resId;
        this.mResultCode = resultCode;
        this.mVersion = version;
        this.mModelPath = modelPath;
    }

    /**
     * Reads in exactly the order writeToParcel writes: resId, resultCode, version, modelPath.
     * Reordering either method alone shifts every later field into the wrong member.
     */
    protected ModelLoadResult(Parcel in) {
        this.mResId = in.readString();
        this.mResultCode = in.readInt();
        this.mVersion = in.readInt();
        this.mModelPath = in.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mResId);
        dest.writeInt(this.mResultCode);
        dest.writeInt(this.mVersion);
        dest.writeString(this.mModelPath);
    }

    public String getResId() {
        return this.mResId;
    }

    public void setResId(String resId) {
        this.mResId = resId;
    }

    public int getResultCode() {
        return this.mResultCode;
    }

    public void setResultCode(int resultCode) {
        this.mResultCode = resultCode;
    }

    public String getModelPath() {
        return this.mModelPath;
    }

    public void setModelPath(String path) {
        this.mModelPath = path;
    }

    public int getVersion() {
        return this.mVersion;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }
}
