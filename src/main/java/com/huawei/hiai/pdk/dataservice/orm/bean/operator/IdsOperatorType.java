/*
 * Names the three kinds of ORM filter operator and carries them through a Parcel by constant name.
 */
package com.huawei.hiai.pdk.dataservice.orm.bean.operator;

import android.os.Parcel;
import android.os.Parcelable;

/** Which kind of operator an ORM filter holds, and so which operands it carries. */
public enum IdsOperatorType implements Parcelable {
    TWO_ELEMENT_OPERATOR,

    NO_ELEMENT_OPERATOR,

    SORT_ORDER_OPERATOR;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the constant's name, which createFromParcel turns back with valueOf; a renamed
        // constant no longer matches parcels written under the old name, and an unknown name makes
        // valueOf throw IllegalArgumentException.
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IdsOperatorType> CREATOR = new Parcelable.Creator<IdsOperatorType>() {
        @Override
        public IdsOperatorType createFromParcel(Parcel in) {
            return IdsOperatorType.valueOf(in.readString());
        }

        @Override
        public IdsOperatorType[] newArray(int size) {
            return new IdsOperatorType[size];
        }
    };
}
