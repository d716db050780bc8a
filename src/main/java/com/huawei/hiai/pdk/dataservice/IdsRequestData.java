/*
 * Wraps one IdsMainData request with its IdsControls response settings so both cross Binder as a
 * single Parcelable. writeToParcel and the Parcel constructor handle the main data first and the
 * controls second. Either part may be null, since writeParcelable records a null and
 * readParcelable returns it.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

public class IdsRequestData implements Parcelable {
    // request data url
    private  IdsMainData mIdsMainData;

    // response data manage
    private IdsControls mIdsControls;

    public IdsRequestData() {
    }

    protected IdsRequestData(Parcel in) {
        mIdsMainData = in.readParcelable(getClass().getClassLoader());
        mIdsControls = in.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<IdsRequestData> CREATOR = new Creator<IdsRequestData>() {
        @Override
        public IdsRequestData createFromParcel(Parcel in) {
            return new IdsRequestData(in);
        }

        @Override
        public IdsRequestData[] newArray(int size) {
            return new IdsRequestData[size];
        }
    };

    /**
     * Stores the given object itself, so changes the caller makes to it before parcelling are
     * included in what is written.
     */
    public void setIdsMainData(IdsMainData idsMainData) {
        this.mIdsMainData = idsMainData;
    }

    public void setIdsControls(IdsControls idsControls) {
        this.mIdsControls = idsControls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mIdsMainData, flags);
        dest.writeParcelable(mIdsControls, flags);
    }

    public IdsMainData getIdsMainData() {
        return mIdsMainData;
    }

    public IdsControls getIdsControls() {
        return mIdsControls;
    }
}
