/*
 * Carries a batch-level return code, a description and a list of IdsResponseData entries across
 * Binder as a Parcelable. writeToParcel writes the code, then the description, then the list, and
 * the Parcel constructor reads them back in that same order, so the two must change together. The
 * list starts out empty so appendIdsResponseData works on a fresh instance, and the getter hands
 * out the live list rather than a copy.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IdsResponseDataBatch implements Parcelable {
    private static final String TAG = IdsRequestDataBatch.class.getSimpleName();

    public static final Creator<IdsResponseDataBatch> CREATOR = new Creator<IdsResponseDataBatch>() {
        @Override
        public IdsResponseDataBatch createFromParcel(Parcel in) {
            return new IdsResponseDataBatch(in);
        }

        @Override
        public IdsResponseDataBatch[] newArray(int size) {
            return new IdsResponseDataBatch[size];
        }
    };

    private int mRetCode;

    private String mDescription;

    private List<IdsResponseData> mIdsResponseDataList = new ArrayList<IdsResponseData>();

    public IdsResponseDataBatch() {
    }

    protected IdsResponseDataBatch(Parcel in) {
        mRetCode = in.readInt();
        mDescription = in.readString();
        // Reads with this class's loader so the IdsResponseData elements can be unmarshalled; the
        // read replaces the empty list set at the field.
        mIdsResponseDataList = in.readArrayList(getClass().getClassLoader());
    }

    public void setRetCode(int retCode) {
        mRetCode = retCode;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setIdsResponseDataList(List<IdsResponseData> idsResponseDataList) {
        // Replaces the list by reference, so a null here would make a later appendIdsResponseData
        // throw.
        mIdsResponseDataList = idsResponseDataList;
    }

    public void appendIdsResponseData(IdsResponseData idsResponseData) {
        mIdsResponseDataList.add(idsResponseData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRetCode);
        dest.writeString(mDescription);
        dest.writeList(mIdsResponseDataList);
    }

    public int getRetCode() {
        return mRetCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public List<IdsResponseData> getIdsResponseDataList() {
        return mIdsResponseDataList;
    }
}
