/*
 * Carries one data record or request between a client and the data service across Binder as a
 * Parcelable. Each record holds a data type string, a string-to-string key map, two builder-made
 * key sets and an IdsDataValues payload. Every class writes its fields in a fixed order, and its
 * Parcel constructor reads them back in that same order, so the two must always change together.
 * IdsDataValues keeps short values inline but moves long ones into an anonymous shared-memory
 * file. The file's descriptor travels in the Parcel with a callback binder, which the receiver
 * uses after reading to tell the sender the memory can be closed.
 */
package com.huawei.hiai.pdk.dataservice;

import android.os.IBinder;
import android.os.MemoryFile;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class IdsMainData implements Parcelable {
    // data url
    private String mDataType;

    // metadata of resource or entities key message in data dictionary to IDS
    private Map<String,String> mEntitiesKeys;

    /**
     * Null until setDatabusKeys is called; writeParcelable and readParcelable carry a null
     * through, so receivers must check for it.
     */
    private DatabusKeys mDatabusKeys;

    private EntitiesCommonKeys mEntitiesCommonKeys;

    // data info in local device to IDS
    private IdsDataValues mIdsDataValues;

    /**
     * Leaves every field null; callers fill it through the setters before parcelling.
     */
    public IdsMainData() {
    }

    /**
     * Reads type, key map, DatabusKeys, IdsDataValues and then EntitiesCommonKeys, matching
     * writeToParcel; the values come before the common keys, unlike the declaration order.
     */
    protected IdsMainData(Parcel in) {
        mDataType = in.readString();
        // readHashMap rebuilds the entries as a HashMap, whatever Map type the sender held.
        mEntitiesKeys = in.readHashMap(getClass().getClassLoader());
        // This class's own loader is passed so the nested Parcelable classes written by name can
        // be found in the receiving process.
        mDatabusKeys = in.readParcelable(getClass().getClassLoader());
        mIdsDataValues = in.readParcelable(getClass().getClassLoader());
        mEntitiesCommonKeys = in.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<IdsMainData> CREATOR = new Creator<IdsMainData>() {
        @Override
        public IdsMainData createFromParcel(Parcel in) {
            return new IdsMainData(in);
        }

        @Override
        public IdsMainData[] newArray(int size) {
            return new IdsMainData[size];
        }
    };

    /**
     * Stores the caller's map itself, so later changes to that map show up in what is written.
     */
    public void setEntitiesKeys(Map<String,String> entitiesKeys) {
        this.mEntitiesKeys = entitiesKeys;
    }

    public Map<String,String> getEntitiesKeys() {
        return mEntitiesKeys;
    }

    public void setDatabusKeys(DatabusKeys databusKeys) {
        this.mDatabusKeys = databusKeys;
    }

    public void setEntitiesCommonKeys(EntitiesCommonKeys idsEntitiesCommonKeys) {
        this.mEntitiesCommonKeys = idsEntitiesCommonKeys;
    }

    public EntitiesCommonKeys getEntitiesCommonKeys() {
        return this.mEntitiesCommonKeys;
    }

    public  void setDataType(String dataType) {
        this.mDataType = dataType;
    }

    public DatabusKeys getDatabusKeys() {
        return mDatabusKeys;
    }

    public IdsDataValues getIdsDataValues() {
        return mIdsDataValues;
    }

    public void setIdsDataValues(IdsDataValues idsDataValues) {
        this.mIdsDataValues = idsDataValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format read by the Parcel constructor; a new field has to be
        // added at the same position in both.
        dest.writeString(mDataType);
        dest.writeMap(mEntitiesKeys);
        dest.writeParcelable(mDatabusKeys, flags);
        dest.writeParcelable(mIdsDataValues, flags);
        dest.writeParcelable(mEntitiesCommonKeys, flags);
    }

    public String getDataType() {
        return mDataType;
    }

    public static class DatabusKeys implements Parcelable {
        private String mKey;

        private String mExkey1;

        private String mExkey2;

        private String mExkey3;

        private String mExSpecialJson;

        private String mLang;

        private String mLocation;

        /**
         * A null builder gives keys with every field null rather than an exception.
         */
        public DatabusKeys(Builder builder) {
            if (builder != null) {
                this.mKey = builder.mKey;
                this.mExkey1 = builder.mExkey1;
                this.mExkey2 = builder.mExkey2;
                this.mExkey3 = builder.mExkey3;
                this.mExSpecialJson = builder.mExSpecialJson;
                this.mLang = builder.mLang;
                this.mLocation = builder.mLocation;
            }
        }

        /**
         * Seven strings, in the same order as writeToParcel writes them.
         */
        protected DatabusKeys(Parcel in) {
            mKey = in.readString();
            mExkey1 = in.readString();
            mExkey2 = in.readString();
            mExkey3 = in.readString();
            mExSpecialJson = in.readString();
            mLang = in.readString();
            mLocation = in.readString();
        }

        public static final Creator<DatabusKeys> CREATOR = new Creator<DatabusKeys>() {
            @Override
            public DatabusKeys createFromParcel(Parcel in) {
                return new DatabusKeys(in);
            }

            @Override
            public DatabusKeys[] newArray(int size) {
                return new DatabusKeys[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mKey);
            dest.writeString(mExkey1);
            dest.writeString(mExkey2);
            dest.writeString(mExkey3);
            dest.writeString(mExSpecialJson);
            dest.writeString(mLang);
            dest.writeString(mLocation);
        }

        public String getKey() {
            return mKey;
        }

        public String getExkey1() {
            return mExkey1;
        }

        public String getExkey2() {
            return mExkey2;
        }

        public String getExkey3() {
            return mExkey3;
        }

        public String getExSpecialJson() {
            return mExSpecialJson;
        }

        public String getLang() {
            return mLang;
        }

        public String getLocation() {
            return mLocation;
        }

        /**
         * Setters return the builder so calls chain; build copies the current values, so changing
         * the builder afterwards leaves keys already built untouched.
         */
        public static class Builder {
            private String mKey;

            private String mExkey1;

            private String mExkey2;

            private String mExkey3;

            private String mExSpecialJson;

            private String mLang;

            private String mLocation;

            public Builder setKey(String key) {
                this.mKey = key;
                return this;
            }

            public Builder setExkey1(String exkey1) {
                this.mExkey1 = exkey1;
                return this;
            }

            public Builder setExkey2(String exkey2) {
                this.mExkey2 = exkey2;
                return this;
            }

            public Builder setExkey3(String exkey3) {
                this.mExkey3 = exkey3;
                return this;
            }

            public Builder setExSpecialJson(String exSpecialJson) {
                this.mExSpecialJson = exSpecialJson;
                return this;
            }

            public Builder setLang(String lang) {
                this.mLang = lang;
                return this;
            }

            public Builder setLocation(String location) {
                this.mLocation = location;
                return this;
            }

            public DatabusKeys build() {
                return new DatabusKeys(this);
            }
        }
    }

    public static class EntitiesCommonKeys implements Parcelable {
        private static final String TAG = EntitiesCommonKeys.class.getSimpleName();

        private String mKey;

        private String mOwnerId;

        private String mExkey1;

        private String mExkey2;

        private String mExkey3;

        private String mExSpecialJson;

        private String mLang;

        private String mLocation;

        /**
         * As with DatabusKeys, a null builder leaves every field null.
         */
        public EntitiesCommonKeys(Builder builder) {
            if (builder != null) {
                this.mKey = builder.mKey;
                this.mOwnerId = builder.mOwnerId;
                this.mExkey1 = builder.mExkey1;
                this.mExkey2 = builder.mExkey2;
                this.mExkey3 = builder.mExkey3;
                this.mExSpecialJson = builder.mExSpecialJson;
                this.mLang = builder.mLang;
                this.mLocation = builder.mLocation;
            }
        }

        /**
         * Eight strings; the owner id is second, directly after the key, in both this reader and
         * writeToParcel.
         */
        protected EntitiesCommonKeys(Parcel in) {
            mKey = in.readString();
            mOwnerId = in.readString();
            mExkey1 = in.readString();
            mExkey2 = in.readString();
            mExkey3 = in.readString();
            mExSpecialJson = in.readString();
            mLang = in.readString();
            mLocation = in.readString();
        }

        public static final Creator<EntitiesCommonKeys> CREATOR = new Creator<EntitiesCommonKeys>() {
            @Override
            public EntitiesCommonKeys createFromParcel(Parcel in) {
                return new EntitiesCommonKeys(in);
            }

            @Override
            public EntitiesCommonKeys[] newArray(int size) {
                return new EntitiesCommonKeys[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mKey);
            dest.writeString(mOwnerId);
            dest.writeString(mExkey1);
            dest.writeString(mExkey2);
            dest.writeString(mExkey3);
            dest.writeString(mExSpecialJson);
            dest.writeString(mLang);
            dest.writeString(mLocation);
        }

        public String getKey() {
            return mKey;
        }

        public String getOwnerId() {
            return mOwnerId;
        }

        public String getExkey1() {
            return mExkey1;
        }

        public String getExkey2() {
            return mExkey2;
        }

        public String getExkey3() {
            return mExkey3;
        }

        public String getExSpecialJson() {
            return mExSpecialJson;
        }

        public String getLang() {
            return mLang;
        }

        public String getLocation() {
            return mLocation;
        }

        /**
         * Same chaining pattern as DatabusKeys.Builder, with the added owner id.
         */
        public static class Builder {
            private String mKey;

            private String mOwnerId;

            private String mExkey1;

            private String mExkey2;

            private String mExkey3;

            private String mExSpecialJson;

            private String mLang;

            private String mLocation;

            public Builder setKey(String key) {
                this.mKey = key;
                return this;
            }

            public Builder setOwnerId(String ownerId) {
                this.mOwnerId = ownerId;
                return this;
            }

            public Builder setExkey1(String exkey1) {
                this.mExkey1 = exkey1;
                return this;
            }

            public Builder setExkey2(String exkey2) {
                this.mExkey2 = exkey2;
                return this;
            }

            public Builder setExkey3(String exkey3) {
                this.mExkey3 = exkey3;
                return this;
            }

            public Builder setExSpecialJson(String exSpecialJson) {
                this.mExSpecialJson = exSpecialJson;
                return this;
            }

            public Builder setLang(String lang) {
                this.mLang = lang;
                return this;
            }

            public Builder setLocation(String location) {
                this.mLocation = location;
                return this;
            }

            public EntitiesCommonKeys build() {
                return new EntitiesCommonKeys(this);
            }
        }
    }

    public static class IdsDataValues implements Parcelable {
        private static final String TAG = IdsDataValues.class.getSimpleName();

        // data obtained from IDS
        private String mValue;

        // data version returned by IDS
        private int mDataVersion;

        // Data update time returned by IDS
        private long mLastUpdateTime;

        // extension field
        private String mExtensionJson;

        // 101: value held inline, 102: value held in shared memory
        private int mDataType;

        /**
         * UTF-8 byte count of a value placed in shared memory; it is sent so the receiver knows
         * how many bytes to read, and stays 0 for inline values.
         */
        private int mDataLength;

        /**
         * On the sender this is the duplicate made by setMemoryFile; on the receiver it comes from
         * the Parcel. It is null for inline values.
         */
        private ParcelFileDescriptor mParcelFileDescriptor;

        /**
         * Only setMemoryFile assigns it, so only the sending object holds the memory that onResult
         * closes.
         */
        private MemoryFile mMemoryFile;

        // closes the shared memory once the receiver has read the value
        private IDataServiceMemoryFileCallback mMemoryFileCallback = new IDataServiceMemoryFileCallback.Stub() {
            @Override
            public void onResult() throws RemoteException {
                HiAILog.d(TAG, "IDataServiceMemoryFileCallback onResult");
                if (mMemoryFile != null) {
                    HiAILog.d(TAG, "onResult memory close");
                    mMemoryFile.close();
                }
            }
        };

        public IdsDataValues() {
        }

        /**
         * Fields are read in writeToParcel order; the descriptor is read only when the marker int
         * says one follows.
         */
        protected IdsDataValues(Parcel in) {
            this.mValue = in.readString();
            this.mDataVersion = in.readInt();
            this.mLastUpdateTime = in.readLong();
            this.mExtensionJson = in.readString();
            this.mDataType = in.readInt();
            this.mDataLength = in.readInt();
            if (in.readInt() == 1) {
                this.mParcelFileDescriptor = in.readFileDescriptor();
            }
            // Replaces the local Stub with a proxy to the sender's callback binder, so
            // memoryFileResponse here runs the sender's onResult across processes; a null binder
            // gives a null callback.
            this.mMemoryFileCallback =
                    IDataServiceMemoryFileCallback.Stub.asInterface(in.readStrongBinder());
        }

        public static final Creator<IdsDataValues> CREATOR = new Creator<IdsDataValues>() {
            @Override
            public IdsDataValues createFromParcel(Parcel in) {
                return new IdsDataValues(in);
            }

            @Override
            public IdsDataValues[] newArray(int size) {
                return new IdsDataValues[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mValue);
            dest.writeInt(mDataVersion);
            dest.writeLong(mLastUpdateTime);
            dest.writeString(mExtensionJson);
            // The type and byte length are always written, so the receiver can tell an inline
            // value from one held in shared memory.
            dest.writeInt(mDataType);
            dest.writeInt(mDataLength);

            // The int 1 or 0 marks whether a descriptor follows. writeFileDescriptor gives the
            // receiving process its own handle to the same memory.
            if (mParcelFileDescriptor != null) {
                dest.writeInt(1);
                dest.writeFileDescriptor(mParcelFileDescriptor.getFileDescriptor());
            } else {
                dest.writeInt(0);
            }
            // The Stub's binder is sent so the receiver can call back into this object.
            IBinder binder = mMemoryFileCallback == null ? null : mMemoryFileCallback.asBinder();
            dest.writeStrongBinder(binder);
        }

        /**
         * For type 102, the first call reads mDataLength bytes from the descriptor, caches the
         * string in mValue and switches to 101. Later calls therefore return the cached string,
         * and the sender is notified only once. A failed read caches an empty string the same way.
         */
        public String getValue() {
            if (mDataType == 102) {
                mValue = getMemoryFile(mParcelFileDescriptor, mDataLength);
                mDataType = 101;
                try {
                    // Tells the sender its MemoryFile can be closed; a RemoteException is only
                    // logged and the value is still returned.
                    memoryFileResponse();
                } catch (RemoteException e) {
                    HiAILog.e(TAG, "getValue memoryFileCallback RemoteException");
                }
            }
            return mValue;
        }

        public String getExtensionJson() {
            return mExtensionJson;
        }

        public int getDataVersion() {
            return mDataVersion;
        }

        public long getLastUpdateTime() {
            return mLastUpdateTime;
        }

        /**
         * The threshold counts UTF-16 chars, not bytes. A 159999-char string stays inline as type
         * 101, while a 160000-char one is copied into shared memory as type 102 and mValue is
         * cleared. A null value is stored inline.
         */
        public void setValue(String value) {
            if (value == null || value.length() < 160000) {
                mDataType = 101;
                mValue = value;
            } else {
                // If the shared memory cannot be set up the descriptor is null, and the receiver's
                // getValue then yields an empty string.
                mParcelFileDescriptor = setMemoryFile(value);
                mDataType = 102;
                mValue = null;
            }
        }

        public void setDataVersion(int dataVersion) {
            this.mDataVersion = dataVersion;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.mLastUpdateTime = lastUpdateTime;
        }

        public void setExtensionJson(String extensionJson) {
            this.mExtensionJson = extensionJson;
        }

        /**
         * Encodes the value as UTF-8, copies the bytes into a new MemoryFile sized to their count,
         * and returns a duplicate of its descriptor. For example, 160000 ASCII chars take 160000
         * bytes, while 160000 two-byte characters take 320000. mMemoryFile is kept so the callback
         * can close it later.
         */
        private ParcelFileDescriptor setMemoryFile(String value) {
            byte[] byteData = new byte[0];
            try {
                byteData = value.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                HiAILog.e(TAG, "getMemoryFile UnsupportedEncodingException");
            }
            // Set before allocation, so writeToParcel sends the byte count even if a later step
            // fails.
            mDataLength = byteData.length;

            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                mMemoryFile = new MemoryFile("IdsDataValue", mDataLength);
                mMemoryFile.writeBytes(byteData, 0, 0, byteData.length);
                // MemoryFile's getFileDescriptor is reached by reflection; any failure here is
                // logged and null is returned.
                Object fd = MemoryFile.class.getDeclaredMethod("getFileDescriptor")
                        .invoke(mMemoryFile);
                // dup gives the ParcelFileDescriptor its own descriptor, separate from the one the
                // MemoryFile holds.
                parcelFileDescriptor = ParcelFileDescriptor.dup(fd instanceof FileDescriptor ? (FileDescriptor) fd : null);
            } catch (IOException e) {
                HiAILog.e(TAG, "getMemoryFile IOException");
            } catch (NoSuchMethodException e) {
                HiAILog.e(TAG, "getMemoryFile NoSuchMethodException");
            } catch (IllegalAccessException e) {
                HiAILog.e(TAG, "getMemoryFile IllegalAccessException");
            } catch (InvocationTargetException e) {
                HiAILog.e(TAG, "getMemoryFile InvocationTargetException");
            }
            return parcelFileDescriptor;
        }

        /**
         * Reads at most dataLength bytes from the descriptor and decodes them as UTF-8. A
         * non-positive length, a null descriptor, no bytes read or an IOException each give an
         * empty string.
         */
        private String getMemoryFile(ParcelFileDescriptor parcelFileDescriptor, int dataLength) {
            HiAILog.d(TAG, "getMemoryFile is called");
            if (dataLength <= 0) {
                HiAILog.e(TAG, "getMemoryFile invalid error");
                return "";
            }

            if (parcelFileDescriptor == null) {
                HiAILog.e(TAG, "getMemoryFile parcelFileDescriptor is null");
                return "";
            }
            FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();

            try (FileInputStream inputStream = new FileInputStream(fd)) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Example: dataLength 20000 uses an 8192-byte buffer and reads 8192, 8192 then
                // 3616 bytes; dataLength 100 uses a 100-byte buffer.
                byte[] buffer = new byte[Math.min(dataLength, 8192)];
                int remaining = dataLength;
                int count;
                // Stops at dataLength or at end of stream, whichever comes first, so a shorter
                // file yields only the bytes present.
                while (remaining > 0
                        && (count = inputStream.read(buffer, 0, Math.min(buffer.length, remaining))) != -1) {
                    outputStream.write(buffer, 0, count);
                    remaining -= count;
                }
                if (outputStream.size() == 0) {
                    HiAILog.e(TAG, "getMemoryFile shareData error");
                    return "";
                }
                return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                HiAILog.e(TAG, "getMemoryFile IOException");
            }
            return "";
        }

        /**
         * Does nothing when no callback is held, as after unparcelling a Parcel whose callback
         * binder was null.
         */
        private void memoryFileResponse() throws RemoteException {
            HiAILog.d(TAG, "memoryFileResponse is called");
            if (mMemoryFileCallback != null) {
                mMemoryFileCallback.onResult();
            }
        }
    }
}
