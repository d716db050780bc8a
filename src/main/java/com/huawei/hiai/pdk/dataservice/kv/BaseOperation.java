/*
 * Holds two thin wrappers, each of which runs one InterfaceCallImpl request and turns its optional
 * IdsResponseData into a simple result. The query wrapper yields the response's data values only
 * when the request succeeds, and the modify wrapper yields the raw return code. Both log the code
 * and description of any response they receive, and subclasses reach them through the protected
 * callBase methods.
 */
package com.huawei.hiai.pdk.dataservice.kv;

import android.content.Context;

import com.huawei.hiai.pdk.dataservice.IdsMainData;
import com.huawei.hiai.pdk.dataservice.IdsResponseData;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BaseOperation {

    /**
     * Base Query Operation
     *
     */
    public static class BaseQueryOperation {
        private static final String TAG = "BaseQueryOperation";

        private InterfaceCallImpl mInterfaceCall;

        public BaseQueryOperation(InterfaceCallImpl interfaceCall) {
            mInterfaceCall = interfaceCall;
        }

        /**
         * Base call function.
         *
         * @param context context
         * @return An ArrayList of IdsDataValues object.
         */
        protected List<IdsMainData.IdsDataValues> callBase(Context context) {
            // An absent result covers a null context, an unknown provider, a null reply bundle, or
            // a bundle without response data.
            Optional<IdsResponseData> oResponseData = mInterfaceCall.call(context);
            if (!oResponseData.isPresent()) {
                HiAILog.e(TAG, "Ids responseData is null");
                return new ArrayList<>(0);
            }
            HiAILog.i(TAG, "Ids Response retCode:" + oResponseData.get().getRetCode() + "description:" +
                    oResponseData.get().getDescription());
            // Any nonzero retCode is handled like a missing response, and the caller gets an empty
            // list.
            if (oResponseData.get().getRetCode() != 0) {
                return new ArrayList<>(0);
            }
            return oResponseData.get().getIdsDataValues();
        }
    }

    /**
     * Base Modify Operation, mainly for update and delete operation.
     *
     */
    public static class BaseModifyOperation {
        private static final String TAG = "BaseModifyOperation";

        private InterfaceCallImpl mInterfaceCall;

        public BaseModifyOperation(InterfaceCallImpl interfaceCall) {
            mInterfaceCall = interfaceCall;
        }

        /**
         * Base call function.
         *
         * @param context context
         * @return The response retCode, or -1 if there is no response.
         */
        protected int callBase(Context context) {
            // -1 marks a missing response; otherwise the service's retCode, including 0, passes
            // through unchanged.
            Optional<IdsResponseData> oResponseData = mInterfaceCall.call(context);
            if (!oResponseData.isPresent()) {
                HiAILog.e(TAG, "Ids Response result is null");
                return -1;
            }
            HiAILog.i(TAG, "Ids Response retCode:" + oResponseData.get().getRetCode() + "description:" +
                    oResponseData.get().getDescription());
            return oResponseData.get().getRetCode();
        }
    }
}
