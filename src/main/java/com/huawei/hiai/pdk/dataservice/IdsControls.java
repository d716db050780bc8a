/*
 * Holds five request controls (encryption mode, TTL, limit, next cursor and an extension JSON
 * string), built through Builder and sent across processes as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order: int, long, int, int, String.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ids controls for data service requests.
 *
 */
public class IdsControls implements Parcelable {
    /**
     * Rebuilds instances from a parcel through the protected Parcel constructor.
     */
    public static final Creator<IdsControls> CREATOR = new Creator<IdsControls>() {
        @Override public IdsControls createFromParcel(Parcel source) {
            return new IdsControls(source);
        }

        @Override public IdsControls[] newArray(int size) {
            return new IdsControls[size];
        }
    };
    private int mEncryptedMode;
    /**
     * Every field defaults to Java's zero value or null; mTtl is set to 0L explicitly.
     */
    private long mTtl = 0L;
    private int mLimit;
    private int mNextCursor;
    private String mExtensionJson;

    /**
     * Reads must follow writeToParcel exactly; reordering one side shifts every later field.
     */
    protected IdsControls(Parcel in) {
        mEncryptedMode = in.readInt();
        mTtl = in.readLong();
        mLimit = in.readInt();
        mNextCursor = in.readInt();
        mExtensionJson = in.readString();
    }

    /**
     * A null builder leaves every field at its default (0, 0L, 0, 0, null) instead of throwing.
     */
    public IdsControls(Builder builder) {
        if (builder != null) {
            mEncryptedMode = builder.mEncryptedMode;
            mTtl = builder.mTtl;
            mLimit = builder.mLimit;
            mNextCursor = builder.mNextCursor;
            mExtensionJson = builder.mExtensionJson;
        }
    }

    public int getEncryptedMode() {
        return mEncryptedMode;
    }

    public long getTtl() {
        return mTtl;
    }

    public int getLimit() {
        return mLimit;
    }

    public int getNextCursor() {
        return mNextCursor;
    }

    public String getExtensionJson() {
        return mExtensionJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mEncryptedMode);
        dest.writeLong(mTtl);
        dest.writeInt(mLimit);
        dest.writeInt(mNextCursor);
        dest.writeString(mExtensionJson);
    }

    /**
     * The builder to build controls.
     *
     */
    public static class Builder {
        private int mEncryptedMode;
        private long mTtl = 0L;
        private int mLimit;
        private int mNextCursor;
        private String mExtensionJson;

        public Builder setEncryptedMode(int encryptedMode) {
            this.mEncryptedMode = encryptedMode;
            return this;
        }

        /**
         * The value is stored as mTtl and read back through getTtl.
         */
        public Builder setTTL(long ttl) {
            this.mTtl = ttl;
            return this;
        }

        public Builder setLimit(int limit) {
            this.mLimit = limit;
            return this;
        }

        public Builder setNextCursor(int nextCursor) {
            this.mNextCursor = nextCursor;
            return this;
        }

        public Builder setExtensionJson(String extensionJson) {
            this.mExtensionJson = extensionJson;
            return this;
        }

        /**
         * build the controls object.
         *
         * @return controls
         */
        public IdsControls build() {
            // Values are copied into the new object, so changing the builder later does not affect
            // controls already built.
            return new IdsControls(this);
        }
    }
}
