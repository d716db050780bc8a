package com.huawei.hiai.pdk.dataservice.orm.bean.operator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This enumeration is used to describe logical operators.
 *
 */
public enum NoElementOperator implements IdsOperator {
    /**
     * Operator that cannot be resolved.
     */
    ERROR(-1, " ERROR"),


    /**
     * Logical operator enumeration.
     */
    AND(0, " AND"),

    /**
     * Logical operator enumeration.
     */
    OR(1, " OR");

    /**
     * The sequence number of an operator.
     */
    private final int operatorId;

    /**
     * SQL statement fragment corresponding to the operator.
     */
    private final String sqlOperator;

    /**
     * Construct an operator object.
     *
     * @param operatorId  Operator ID.
     * @param sqlOperator SQL statement fragment corresponding to an operator.
     */
    NoElementOperator(int operatorId, String sqlOperator) {
        this.operatorId = operatorId;
        this.sqlOperator = sqlOperator;
    }

    /**
     * This method is used to obtain the enumeration object based on the enumeration ID.
     *
     * @param operatorId -1 indicates an error, 0 indicates AND, 1 indicates OR
     * @return enumeration value, or ERROR if no operator has this ID.
     */
    public static IdsOperator getEnumById(int operatorId) {
        // This is a linear scan over values(), which copies the array on each call. With three
        // constants the cost is small.
        for(IdsOperator operator : NoElementOperator.values()) {
            if (operator.getOperatorId() == operatorId) {
                return operator;
            }
        }

        // An unknown id maps to ERROR rather than null, so callers always get an operator whose
        // SQL text is " ERROR".
        return ERROR;
    }

    @Override
    public String getSqlOperator() {
        return sqlOperator;
    }

    @Override
    public int getOperatorId() {
        return operatorId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the numeric id is written, not the ordinal or the name. The id must stay stable for
        // the parcel to be read back.
        dest.writeInt(this.getOperatorId());
    }

    /**
     * Android finds this field by reflection under the name CREATOR.
     */
    public static final Parcelable.Creator<NoElementOperator> CREATOR = new Parcelable.Creator<NoElementOperator>() {
        @Override
        public NoElementOperator createFromParcel(Parcel in) {
            int operatorId = in.readInt();
            IdsOperator operator = getEnumById(operatorId);
            // getEnumById is declared to return IdsOperator, so the cast is checked before it is
            // made. Any other result, including an unknown id, falls back to ERROR.
            if (operator instanceof NoElementOperator) {
                return (NoElementOperator) operator;
            } else {
                return ERROR;
            }
        }

        @Override
        public NoElementOperator[] newArray(int size) {
            return new NoElementOperator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
