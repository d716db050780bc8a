/*
 * Returns the outcome of a request across Binder: a data type, a return code with its description,
 * and a list of IdsDataValues. Fields are written as data type, return code, description and then
 * the typed list, and read back in that order. Each element is rebuilt by IdsDataValues.CREATOR.
 * Values kept in shared memory therefore arrive as a descriptor plus a callback, and are read only
 * when getValue is called on them.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IdsResponseData implements Parcelable {
    private static final String TAG = IdsResponseData.class.getSimpleName();

    // ret code for synchronous read data url
    private int mRetCode;

    // for synchronous read data url
    private String mDescription;

    // for synchronous read data url
    private String mDataType;

    // response data from request.
    private List<IdsMainData.IdsDataValues> mIdsDataValues = new ArrayList<>();

    public IdsResponseData() {
    }

    /**
     * createTypedArrayList returns null when the sender wrote a null list, replacing the empty
     * default.
     */
    protected IdsResponseData(Parcel in) {
        this.mDataType = in.readString();
        this.mRetCode = in.readInt();
        this.mDescription = in.readString();
        this.mIdsDataValues = in.createTypedArrayList(IdsMainData.IdsDataValues.CREATOR);
    }

    public static final Creator<IdsResponseData> CREATOR = new Creator<IdsResponseData>() {
        @Override
        public IdsResponseData createFromParcel(Parcel in) {
            return new IdsResponseData(in);
        }

        @Override
        public IdsResponseData[] newArray(int size) {
            return new IdsResponseData[size];
        }
    };

    public void setDataType(String dataType) {
        this.mDataType = dataType;
    }

    public void setRetCode(int retCode) {
        this.mRetCode = retCode;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * Stores the caller's list itself rather than a copy.
     */
    public void setIdsDataValues(List<IdsMainData.IdsDataValues> idsDataValues) {
        this.mIdsDataValues = idsDataValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDataType);
        dest.writeInt(mRetCode);
        dest.writeString(mDescription);
        // writeTypedList calls each element's writeToParcel without class names, which is why the
        // reader must name IdsDataValues.CREATOR.
        dest.writeTypedList(mIdsDataValues);
    }

    public String getDataType() {
        return mDataType;
    }

    public int getRetCode() {
        return mRetCode;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Returns the held list itself, so changes made by the caller alter this response.
     */
    public List<IdsMainData.IdsDataValues> getIdsDataValues() {
        return mIdsDataValues;
    }
}
