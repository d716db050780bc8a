package com.huawei.hiai.pdk.dataservice.orm.bean.operator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This enumeration is used to describe the SQL sorting operator.
 *
 */
public enum SortOrderOperator implements IdsOperator {
    /**
     * Operator that cannot be resolved.
     */
    ERROR(-1, " ERROR"),


    /**
     * Sort operator enumeration.
     */
    ASC(0, " ASC"),

    /**
     * Sort operator enumeration.
     */
    DESC(1, " DESC");

    /**
     * The sequence number of an operator.
     */
    private final int operatorId;

    /**
     * SQL statement fragment corresponding to the operator.
     */
    private final String sqlSortOrder;

    /**
     * Construct an operator object.
     *
     * @param operatorId   Operator ID.
     * @param sqlSortOrder SQL statement fragment corresponding to an operator.
     */
    SortOrderOperator(int operatorId, String sqlSortOrder) {
        this.operatorId = operatorId;
        this.sqlSortOrder = sqlSortOrder;
    }

    /**
     * This method is used to obtain the enumeration object based on the enumeration ID.
     *
     * @param operatorId -1 indicates an error, 0 indicates ascending, 1 indicates descending order
     * @return enumeration value, or ERROR if no operator has this ID.
     */
    public static IdsOperator getEnumById(int operatorId) {
        // The scan matches the operatorId field, not the ordinal. ASC is 0 even though it is
        // declared second.
        for(IdsOperator operator : SortOrderOperator.values()) {
            if (operator.getOperatorId() == operatorId) {
                return operator;
            }
        }

        // An unknown id returns ERROR instead of null, so a bad value read from a parcel never
        // throws here.
        return ERROR;
    }

    @Override
    public String getSqlOperator() {
        return sqlSortOrder;
    }

    @Override
    public int getOperatorId() {
        return operatorId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the numeric id goes into the parcel, so renaming or reordering constants is
        // harmless, but changing an id breaks reading.
        dest.writeInt(this.getOperatorId());
    }

    /**
     * Android finds this field by reflection under the name CREATOR.
     */
    public static final Parcelable.Creator<SortOrderOperator> CREATOR = new Parcelable.Creator<SortOrderOperator>() {
        @Override
        public SortOrderOperator createFromParcel(Parcel in) {
            int operatorId = in.readInt();
            IdsOperator operator = getEnumById(operatorId);
            // The lookup returns IdsOperator, so the type is checked before the cast. Anything
            // else, including an unknown id, gives ERROR.
            if (operator instanceof SortOrderOperator) {
                return (SortOrderOperator) operator;
            } else {
                return ERROR;
            }
        }

        @Override
        public SortOrderOperator[] newArray(int size) {
            return new SortOrderOperator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
