/*
 * Pairs a query operation and a modify operation that each wrap an InterfaceCallImpl; execute logs
 * one line and returns what the BaseOperation superclass's callBase gives for the context, a list
 * of data values for the query and an int for the modify.
 */
package com.huawei.hiai.pdk.dataservice.kv.impl;

import android.content.Context;

import com.huawei.hiai.pdk.dataservice.IdsMainData;
import com.huawei.hiai.pdk.dataservice.kv.BaseOperation;
import com.huawei.hiai.pdk.dataservice.kv.InterfaceCallImpl;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.List;

public class EntitiesDevInstalledAppsOperation {

    public static class EntitiesDevInstalledAppsQueryOperation extends BaseOperation.BaseQueryOperation {
        private static final String TAG = "EntitiesDevInstalledAppsQueryOperation";

        /**
         * Package-private, so only code in this package builds one from an InterfaceCallImpl.
         */
        EntitiesDevInstalledAppsQueryOperation(InterfaceCallImpl impl) {
            super(impl);
        }

        /**
         * The list comes straight from callBase; this method adds no filtering or null handling.
         */
        public List<IdsMainData.IdsDataValues> execute(Context context) {
            HiAILog.i(TAG, "entities devinstalledapps query execute");
            return callBase(context);
        }
    }

    public static class EntitiesDevInstalledAppsModifyOperation extends BaseOperation.BaseModifyOperation {
        private static final String TAG = "EntitiesDevInstalledAppsModifyOperation";

        EntitiesDevInstalledAppsModifyOperation(InterfaceCallImpl impl) {
            super(impl);
        }

        /**
         * Returns callBase's int unchanged; its meaning is set by BaseModifyOperation.
         */
        public int execute(Context context) {
            HiAILog.i(TAG, "entities devinstalledapps execute");
            return callBase(context);
        }
    }
}
