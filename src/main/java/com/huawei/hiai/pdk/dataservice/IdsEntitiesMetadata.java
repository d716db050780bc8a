/*
 * Identifies the entity a data request is about: request id, calling uid, uid, owner id, dev fake
 * id and an int type. DataServiceManager copies these getters into its cloud update and delete
 * builders, and IDataService parcels the object for cross-process calls. Builder defaults the
 * owner id to PHONE and the type to the contacts constant, while the Parcel constructor restores
 * whatever was written.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Metadata object to support basic data service.
 *
 */
public class IdsEntitiesMetadata implements Parcelable {
    /**
     * contacts orm type.
     */
    public static final int ENTITIY_TYPE_CONTACTS = 1001;
    /**
     * contacts ownerId of phone.
     */
    public static final String ENTITIY_CONTACTS_OWNERID_PHONE = "PHONE";

    /**
     * Rebuilds metadata from a parcel; onTransact in IDataService calls it after a nonzero
     * presence flag.
     */
    public static final Creator<IdsEntitiesMetadata> CREATOR = new Creator<IdsEntitiesMetadata>() {
        @Override public IdsEntitiesMetadata createFromParcel(Parcel source) {
            return new IdsEntitiesMetadata(source);
        }

        @Override public IdsEntitiesMetadata[] newArray(int size) {
            return new IdsEntitiesMetadata[size];
        }
    };
    private String mRequestId;
    private String mCallingUid;
    private String mUid;
    private String mOwnerId;
    private String mDevFakeId;
    private int mType;

    /**
     * The parcel order is five strings and then the int type, matching writeToParcel; the Builder
     * constructor assigns fields in a different order, which does not matter.
     */
    protected IdsEntitiesMetadata(Parcel in) {
        mRequestId = in.readString();
        mCallingUid = in.readString();
        mUid = in.readString();
        mOwnerId = in.readString();
        mDevFakeId = in.readString();
        mType = in.readInt();
    }

    /**
     * A null builder leaves all strings null and mType 0, not the Builder defaults of PHONE and
     * 1001.
     */
    public IdsEntitiesMetadata(Builder builder) {
        if (builder != null) {
            mUid = builder.mUid;
            mOwnerId = builder.mOwnerId;
            mCallingUid = builder.mCallingUid;
            mRequestId = builder.mRequestId;
            mDevFakeId = builder.mDevFakeId;
            mType = builder.mType;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be made in the Parcel constructor too, or fields will be
        // read into the wrong slots.
        dest.writeString(mRequestId);
        dest.writeString(mCallingUid);
        dest.writeString(mUid);
        dest.writeString(mOwnerId);
        dest.writeString(mDevFakeId);
        dest.writeInt(mType);
    }

    public String getRequestId() {
        return mRequestId;
    }

    public String getCallingUid() {
        return mCallingUid;
    }

    public String getUid() {
        return mUid;
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public String getDevFakeId() {
        return mDevFakeId;
    }

    public int getType() {
        return mType;
    }

    @Override
    public String toString() {
        // Produces text such as IdsEntitiesMetadata{mRequestId='r1', mCallingUid='c', mUid='u',
        // mOwnerId='PHONE', mDevFakeId='d', mType=1001}.
        return "IdsEntitiesMetadata{" +
            "mRequestId='" + mRequestId + '\'' +
            ", mCallingUid='" + mCallingUid + '\'' +
            ", mUid='" + mUid + '\'' +
            ", mOwnerId='" + mOwnerId + '\'' +
            ", mDevFakeId='" + mDevFakeId + '\'' +
            ", mType=" + mType +
            '}';
    }

    /**
     * The builder to build metadata.
     *
     */
    public static class Builder {
        private String mRequestId;
        private String mCallingUid;
        private String mUid;
        /**
         * If setOwnerId and setType are never called, build gives owner "PHONE" and type 1001;
         * calling setOwnerId(null) replaces the default with null.
         */
        private String mOwnerId = ENTITIY_CONTACTS_OWNERID_PHONE;
        private String mDevFakeId;
        private int mType = ENTITIY_TYPE_CONTACTS;

        public Builder setUid(String uid) {
            this.mUid = uid;
            return this;
        }

        public Builder setOwnerId(String ownerId) {
            this.mOwnerId = ownerId;
            return this;
        }

        public Builder setCallingUid(String callingUid) {
            this.mCallingUid = callingUid;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.mRequestId = requestId;
            return this;
        }

        public Builder setDevFakeId(String devFakeId) {
            this.mDevFakeId = devFakeId;
            return this;
        }

        public Builder setType(int type) {
            this.mType = type;
            return this;
        }

        /**
         * use for build.
         *
         * @return IdsEntitiesMetadata
         */
        public IdsEntitiesMetadata build() {
            // The field values are copied at build time, so reusing the builder afterward does not
            // change earlier objects.
            return new IdsEntitiesMetadata(this);
        }
    }
}
