package com.huawei.hiai.pdk.dataservice.orm.bean.operator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This enumeration is used to describe comparison operators.
 *
 */
public enum TwoElementOperator implements IdsOperator {
    /**
     * Operator that cannot be resolved.
     */
    ERROR(-1, "ERROR"),

    /**
     * Comparison operator enumeration.
     */
    EQUAL(0, "=?"),

    /**
     * Comparison operator enumeration.
     */
    NOT_EQUAL(1, "<>?"),

    /**
     * Comparison operator enumeration.
     */
    GREATER_OR_EQUAL(2, ">=?"),

    /**
     * Comparison operator enumeration.
     */
    SMALLER_OR_EQUAL(3, "<=?"),

    /**
     * Comparison operator enumeration.
     */
    GREATER_THAN(4, ">?"),

    /**
     * Comparison operator enumeration.
     */
    SMALLER_THAN(5, "<?");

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
    TwoElementOperator(int operatorId, String sqlOperator) {
        this.operatorId = operatorId;
        this.sqlOperator = sqlOperator;
    }

    /**
     * This method is used to obtain the enumeration object based on the enumeration ID.
     *
     * @param operatorId -1 indicates an error, 0 indicates an equality comparison, 1 indicates an inequality
     * @return enumeration value, or ERROR if no operator has this ID.
     */
    public static IdsOperator getEnumById(int operatorId) {
        // The match is on the operatorId field, not the ordinal. Ids 0 to 5 cover EQUAL through
        // SMALLER_THAN, and -1 is ERROR.
        for(IdsOperator operator : TwoElementOperator.values()) {
            if (operator.getOperatorId() == operatorId) {
                return operator;
            }
        }

        // An unmatched id, for example 6, returns ERROR instead of null.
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
        // Only the numeric id is sent, so the ids must stay the same on both the writing and the
        // reading side.
        dest.writeInt(this.getOperatorId());
    }

    /**
     * Android finds this field by reflection under the name CREATOR.
     */
    public static final Parcelable.Creator<TwoElementOperator> CREATOR = new Parcelable.Creator<TwoElementOperator>() {
        @Override
        public TwoElementOperator createFromParcel(Parcel in) {
            int operatorId = in.readInt();
            IdsOperator operator = getEnumById(operatorId);
            // The lookup is typed as IdsOperator, so the type is checked before casting. Any other
            // result falls back to ERROR.
            if (operator instanceof TwoElementOperator) {
                return (TwoElementOperator) operator;
            } else {
                return ERROR;
            }
        }

        @Override
        public TwoElementOperator[] newArray(int size) {
            return new TwoElementOperator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
