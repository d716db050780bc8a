/*
 * Holds a query and a modify operation over the same call path: each keeps the InterfaceCallImpl
 * given to its constructor, and execute logs a line and then delegates to callBase in
 * BaseOperation, returning data values for the query and an int for the modify.
 */
package com.huawei.hiai.pdk.dataservice.kv.impl;

import android.content.Context;

import com.huawei.hiai.pdk.dataservice.IdsMainData;
import com.huawei.hiai.pdk.dataservice.kv.BaseOperation;
import com.huawei.hiai.pdk.dataservice.kv.InterfaceCallImpl;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.List;

public class EntitiesResPackagesOperation {

    public static class EntitiesResPackagesQueryOperation extends BaseOperation.BaseQueryOperation {
        private static final String TAG = "EntitiesResPackagesQueryOperation";

        /**
         * Only code in this package can construct it, since the constructor is package-private.
         */
        EntitiesResPackagesQueryOperation(InterfaceCallImpl impl) {
            super(impl);
        }

        /**
         * Hands back callBase's list as is, with nothing added for an empty or null result.
         */
        public List<IdsMainData.IdsDataValues> execute(Context context) {
            HiAILog.i(TAG, "entities respackages query execute");
            return callBase(context);
        }
    }

    public static class EntitiesResPackagesModifyOperation extends BaseOperation.BaseModifyOperation {
        private static final String TAG = "EntitiesResPackagesModifyOperation";

        EntitiesResPackagesModifyOperation(InterfaceCallImpl impl) {
            super(impl);
        }

        /**
         * Passes callBase's int result through unchanged.
         */
        public int execute(Context context) {
            HiAILog.i(TAG, "entities respackages execute");
            return callBase(context);
        }
    }
}
