/*
 * Holds one query clause (a column, an operator and an optional value) and carries it across
 * processes as a Parcelable. Each of the three public constructors tags the clause with an
 * IdsOperatorType: two-element comparison, no-element connector or sort order. That tag is written
 * first, so the reader knows which fields matter. writeToParcel and the Parcel constructor must
 * keep the same field order: type, column, operator, value class, value.
 */
package com.huawei.hiai.pdk.dataservice.orm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiai.pdk.dataservice.orm.bean.operator.IdsOperator;
import com.huawei.hiai.pdk.dataservice.orm.bean.operator.IdsOperatorType;

import java.io.Serializable;

public class IdsOrmFilter<T> implements Parcelable {
    private static final String TAG = IdsOrmFilter.class.getSimpleName();

    private String column;

    private IdsOperator operator;

    /**
     * Runtime class of value, recorded so the receiving side can pick a class loader for it; it
     * stays null when the value is null.
     */
    private Class<T> valueType;

    private T value;

    private IdsOperatorType idsOperatorType;

    private IdsOrmFilter() {
    }

    public IdsOrmFilter(String column, IdsOperator operator, T value) {
        this.idsOperatorType = IdsOperatorType.TWO_ELEMENT_OPERATOR;
        this.column = column;
        this.operator = operator;
        this.value = value;
        if (value != null) {
            valueType = (Class<T>) value.getClass();
        }
    }

    public IdsOrmFilter(IdsOperator operator) {
        this(null, operator, null);
        // Runs after the delegated constructor and replaces the TWO_ELEMENT tag it set, so this
        // assignment must follow this(...); a connector carries no column or value.
        this.idsOperatorType = IdsOperatorType.NO_ELEMENT_OPERATOR;
    }

    public IdsOrmFilter(String column, IdsOperator operator) {
        this(column, operator, null);
        // The same overwrite: a sort clause keeps its column, while its value and valueType stay
        // null.
        this.idsOperatorType = IdsOperatorType.SORT_ORDER_OPERATOR;
    }

    /**
     * parcel构造
     * @param in parcel数据
     */
    protected IdsOrmFilter(Parcel in) {
        this.idsOperatorType = in.readParcelable(IdsOperatorType.class.getClassLoader());
        this.column = in.readString();
        this.operator = in.readParcelable(IdsOperator.class.getClassLoader());
        Object tmpT = in.readSerializable();
        // A filter built with a null value writes a null class here, so valueType falls back to
        // this class and readValue below still gets a class loader.
        if (tmpT instanceof Class) {
            this.valueType = (Class<T>) tmpT;
        } else {
            this.valueType = (Class<T>) this.getClass();
        }
        Object value = in.readValue(valueType.getClassLoader());
        if (value != null) {
            this.value = (T) value;
        }
    }

    public String getColumn() {
        return column;
    }

    public IdsOperator getIdsOperator() {
        return operator;
    }

    public T getValue() {
        return value;
    }

    public IdsOperatorType getIdsOperatorType() {
        return idsOperatorType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.idsOperatorType, flags);
        dest.writeString(this.column);
        dest.writeParcelable(this.operator, flags);
        dest.writeSerializable(this.valueType);
        dest.writeValue(this.value);
    }

    @Override
    public String toString() {
        return "IdsOrmFilter{" + "idsOperatorType=" + idsOperatorType + ", column='" + column + '\''
                + ", operator=" + operator + ", valueType=" + valueType + ", value=" + value + '}';
    }

    public static final Creator<IdsOrmFilter> CREATOR = new Creator<IdsOrmFilter>() {
        @Override
        public IdsOrmFilter createFromParcel(Parcel in) {
            return new IdsOrmFilter(in);
        }

        @Override
        public IdsOrmFilter[] newArray(int size) {
            return new IdsOrmFilter[size];
        }
    };
}
