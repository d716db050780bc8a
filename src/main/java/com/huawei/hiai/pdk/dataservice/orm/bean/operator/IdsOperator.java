package com.huawei.hiai.pdk.dataservice.orm.bean.operator;

import android.os.Parcelable;

/** An operator of an ORM filter: its stable id and the SQL text it stands for. */
public interface IdsOperator extends Parcelable {
    /**
     * Identifies the operator apart from its SQL text.
     */
    int getOperatorId();

    /**
     * The text placed into the SQL statement.
     */
    String getSqlOperator();
}
