/*
 * Packs a single ORM call for transport. It holds either one Parcelable value, whose class is
 * taken from the value, or a target class with an optional IdsSelect query, plus a version number
 * and a free-form extended string. writeToParcel and readFromParcel walk the fields in the same
 * order (version, class, value, select, extended field), and a change to one must be mirrored in
 * the other. The class read back also supplies the class loader for the value, so those two fields
 * are coupled.
 */
package com.huawei.hiai.pdk.dataservice.orm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IdsOrmRequest<T extends Parcelable> implements Parcelable {
    /**
     * Starts at 1 and is written first, so a reader sees it before any other field.
     */
    private int version = 1;

    private Class classType;

    private T value;

    private IdsSelect<T> idsSelect;

    private String extendedField = null;

    public IdsOrmRequest() {
    }

    /**
     * 反序列化
     * @param in parcel
     */
    protected IdsOrmRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Records the value's runtime class, which later chooses the class loader when the value is
     * read back; a null value leaves classType null.
     */
    public IdsOrmRequest(T value) {
        this.value = value;
        if (value != null) {
            this.classType = value.getClass();
        }
    }

    public IdsOrmRequest(Class classType, IdsSelect<T> idsSelect) {
        this.classType = classType;
        this.idsSelect = idsSelect;
    }

    public IdsOrmRequest(Class classType) {
        this(classType, null);
    }

    /**
     * 序列化
     * @param dest parcel
     * @param flags 标记
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeSerializable(classType);
        dest.writeValue(value);
        // writeValue tags the select with its type, so a null select round-trips as null.
        dest.writeValue(idsSelect);
        dest.writeString(extendedField);
    }

    private void readFromParcel(Parcel in) {
        version = in.readInt();
        Object tmpT = in.readSerializable();
        if (tmpT instanceof Class) {
            this.classType = (Class<T>) tmpT;
        } else {
            // When no class was read, the request's own class is used so the following readValue
            // still has a loader.
            this.classType = (Class<T>) this.getClass();
        }
        Object value = in.readValue(this.classType.getClassLoader());
        if (value != null) {
            this.value = (T) value;
        }

        Object idsSelect = in.readValue(IdsSelect.class.getClassLoader());
        // Anything other than an IdsSelect, including null, leaves idsSelect null.
        if (idsSelect instanceof IdsSelect) {
            this.idsSelect = (IdsSelect<T>) idsSelect;
        }
        extendedField = in.readString();
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Class getClassType() {
        return classType;
    }

    public void setClassType(Class classType) {
        this.classType = classType;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public IdsSelect<T> getIdsSelect() {
        return idsSelect;
    }

    public void setIdsSelect(IdsSelect<T> idsSelect) {
        this.idsSelect = idsSelect;
    }

    public String getExtendedField() {
        return extendedField;
    }

    public void setExtendedField(String extendedField) {
        this.extendedField = extendedField;
    }

    @Override
    public String toString() {
        return "IdsOrmRequest{" + "version=" + version + ", classType=" + classType + ", value=" + value
                + ", idsSelect=" + idsSelect + ", extendedField='" + extendedField + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IdsOrmRequest> CREATOR = new Creator<IdsOrmRequest>() {
        @Override
        public IdsOrmRequest createFromParcel(Parcel in) {
            return new IdsOrmRequest(in);
        }

        @Override
        public IdsOrmRequest[] newArray(int size) {
            return new IdsOrmRequest[size];
        }
    };
}
