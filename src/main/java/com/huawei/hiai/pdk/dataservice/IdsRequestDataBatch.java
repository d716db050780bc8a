/*
 * Carries a list of IdsRequestData as one Parcelable, so several requests go across Binder in a
 * single call. writeList writes each element together with its class name, and readArrayList uses
 * this class's loader to recreate them as IdsRequestData.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IdsRequestDataBatch implements Parcelable {
    private static final String TAG = IdsRequestDataBatch.class.getSimpleName();

    /**
     * Starts empty so appendIdsRequestData works on a fresh batch; the Parcel constructor and
     * setIdsRequestDataList replace it.
     */
    private List<IdsRequestData> mIdsRequestDataList = new ArrayList<>();

    public IdsRequestDataBatch() {
    }

    protected IdsRequestDataBatch(Parcel in) {
        this.mIdsRequestDataList = in.readArrayList(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<IdsRequestDataBatch> CREATOR = new Parcelable.Creator<IdsRequestDataBatch>() {
        @Override
        public IdsRequestDataBatch createFromParcel(Parcel in) {
            return new IdsRequestDataBatch(in);
        }

        @Override
        public IdsRequestDataBatch[] newArray(int size) {
            return new IdsRequestDataBatch[size];
        }
    };

    public void setIdsRequestDataList(List<IdsRequestData> idsRequestDataList) {
        this.mIdsRequestDataList = idsRequestDataList;
    }

    /**
     * Adds to whichever list is currently held, so a list passed earlier to setIdsRequestDataList
     * is changed too.
     */
    public void appendIdsRequestData(IdsRequestData idsRequestData) {
        this.mIdsRequestDataList.add(idsRequestData);
    }

    public List<IdsRequestData> getIdsRequestDataList() {
        return mIdsRequestDataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mIdsRequestDataList);
    }
}
