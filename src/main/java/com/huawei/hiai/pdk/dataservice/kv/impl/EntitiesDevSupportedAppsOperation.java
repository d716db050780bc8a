/*
 * Turns key-value store results into typed values for device-supported-app data. The query
 * operation runs the shared base call, drops entries with empty values, and parses each remaining
 * JSON value into a DevSupportedAppQueryValue paired with its data version. The modify operation
 * just returns the base call's integer result. Both constructors are package-private, so instances
 * come from builders in this package, such as EntitiesDevSupportedAppsBuilder.
 */
package com.huawei.hiai.pdk.dataservice.kv.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hiai.pdk.dataservice.IdsMainData;
import com.huawei.hiai.pdk.dataservice.kv.BaseOperation;
import com.huawei.hiai.pdk.dataservice.kv.InterfaceCallImpl;
import com.huawei.hiai.pdk.dataservice.kv.bean.DevSupportedAppDataValues;
import com.huawei.hiai.pdk.dataservice.kv.bean.DevSupportedAppQueryValue;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to operate entity apps.
 */
public class EntitiesDevSupportedAppsOperation {

    /**
     * Used to query entity applications.
     */
    public static class EntitiesDevSupportedAppsQueryOperation extends BaseOperation.BaseQueryOperation {
        private static final String TAG = "EntitiesDevSupportedAppsQueryOperation";

        /**
         * EntitiesDevSupportedAppsQueryOperation
         * @param impl InterfaceCallImpl
         */
        EntitiesDevSupportedAppsQueryOperation(InterfaceCallImpl impl) {
            // Keeps the call object made by the builder; execute later runs it through callBase.
            super(impl);
        }

        /**
         * Execute the operation and return the result.
         *
         * @param context context
         * @return Data encapsulation
         */
        public List<DevSupportedAppDataValues> execute(Context context) {
            HiAILog.i(TAG, "entities devsupportedapps query execute");

            List<IdsMainData.IdsDataValues> idsDataValuesList = callBase(context);
            // A null result yields a new empty list, so both return paths of this method give a
            // non-null list.
            if (idsDataValuesList == null) {
                HiAILog.e(TAG, "idsDataValuesList is null");
                return new ArrayList<>(0);
            }

            List<DevSupportedAppDataValues> result = new ArrayList<>();
            DevSupportedAppQueryValue queryValue;
            String value;
            int version;
            for (IdsMainData.IdsDataValues idsDataValues : idsDataValuesList) {
                value = idsDataValues.getValue();
                version = idsDataValues.getDataVersion();
                // Entries whose value is null or empty are skipped, so the result can be shorter
                // than the list returned by callBase.
                if (TextUtils.isEmpty(value)) {
                    HiAILog.e(TAG, "execute value is null or empty");
                    continue;
                }
                // Each value is read as JSON for DevSupportedAppQueryValue, and its stored data
                // version travels alongside it in DevSupportedAppDataValues.
                queryValue = new Gson().fromJson(value, DevSupportedAppQueryValue.class);
                result.add(new DevSupportedAppDataValues(queryValue, version));
            }
            return result;
        }
    }

    /**
     * Used to modify entity applications.
     */
    public static class EntitiesDevSupportedAppsModifyOperation extends BaseOperation.BaseModifyOperation {
        private static final String TAG = "EntitiesDevSupportedAppsModifyOperation";

        /**
         * EntitiesDevSupportedAppsModifyOperation
         * @param impl InterfaceCallImpl
         */
        EntitiesDevSupportedAppsModifyOperation(InterfaceCallImpl impl) {
            super(impl);
        }

        /**
         * Execute the operation and return the result.
         *
         * @param context context
         * @return base
         */
        public int execute(Context context) {
            HiAILog.i(TAG, "entities devsupportedapps execute");
            // Returns the base call's integer result unchanged; this class adds only logging.
            return callBase(context);
        }
    }
}
