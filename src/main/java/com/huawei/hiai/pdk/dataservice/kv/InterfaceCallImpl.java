/*
 * Packs the configured metadata, main data, controls and callback binder into a Bundle, sends it
 * through ContentResolver.call to one of two content providers, and unpacks the IdsResponseData
 * from the reply. The nested Builder gathers the six settings, and build() copies them into a new
 * instance that call() reads without changing, so one instance can be called more than once. Each
 * handled failure in call() returns Optional.empty() instead of null.
 */
package com.huawei.hiai.pdk.dataservice.kv;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.hiai.pdk.dataservice.IDataServiceCallback;
import com.huawei.hiai.pdk.dataservice.IdsControls;
import com.huawei.hiai.pdk.dataservice.IdsEntitiesMetadata;
import com.huawei.hiai.pdk.dataservice.IdsMainData;
import com.huawei.hiai.pdk.dataservice.IdsRequestData;
import com.huawei.hiai.pdk.dataservice.IdsResponseData;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.Optional;

public class InterfaceCallImpl {
    private static final String TAG = "DataServiceKvOperation";

    private IdsEntitiesMetadata mIdsEntitiesMetadata;
    private IdsMainData mIdsMainData;
    private IdsControls mIdsControls;
    private IDataServiceCallback.Stub mCallback;

    private String mMethod;
    private String mArgs;

    /**
     * A null builder leaves all six fields null.
     */
    public InterfaceCallImpl(Builder builder) {
        if (builder != null) {
            mIdsEntitiesMetadata = builder.mIdsEntitiesMetadata;
            mIdsMainData = builder.mIdsMainData;
            mIdsControls = builder.mIdsControls;
            mCallback = builder.mCallback;

            mMethod = builder.mMethod;
            mArgs = builder.mArgs;
        }
    }

    public Optional<IdsResponseData> call(Context context) {
        HiAILog.i(TAG, "DataServiceKvOperation call");

        // Checked first because the ContentResolver comes from the context.
        if (context == null) {
            HiAILog.e(TAG, "context is null");
            return Optional.empty();
        }

        // The request object wraps only main data and controls; the entity metadata and callback
        // travel as separate Bundle entries.
        IdsRequestData idsRequestData = new IdsRequestData();
        idsRequestData.setIdsMainData(mIdsMainData);
        idsRequestData.setIdsControls(mIdsControls);

        Bundle bundleIn = new Bundle();
        // Each entry goes under a fixed string key, and the reply is read the same way under
        // "idsresponsedata".
        bundleIn.putParcelable("idsentitiesmetadata", mIdsEntitiesMetadata);
        bundleIn.putParcelable("idsrequestdata", idsRequestData);
        bundleIn.putBinder("idsrequestcallback", mCallback);
        Bundle idsResponseBundle;
        Uri uri;
        // Resource and origin entity data are served by a different provider than the engine data.
        switch (mIdsMainData.getDataType()) {
            case "t_entities_res_datas":
            case "t_entities_origin_datas":
                uri = Uri.parse("content://com.huawei.deprovider.hiai");
                break;
            // Every other data type, including the "databus" type set by the kv builders, goes to
            // the engine provider.
            default:
                uri = Uri.parse("content://com.huawei.provider.hiaiengine");
                break;
        }
        try {
            // Only IllegalArgumentException, which ContentResolver.call throws for an unknown
            // provider, becomes an empty result; other runtime exceptions reach the caller.
            idsResponseBundle = context.getContentResolver().call(uri, mMethod, mArgs, bundleIn);
        } catch (IllegalArgumentException e) {
            HiAILog.e(TAG, "InterfaceCallImpl call:" + "IllegalArgumentException");
            return Optional.empty();
        }

        if (idsResponseBundle == null) {
            HiAILog.e(TAG, "Ids Response bundle is null");
            return Optional.empty();
        }
        // Sets this class's loader before reading so the Bundle can unmarshal IdsResponseData,
        // which the default loader may not find.
        idsResponseBundle.setClassLoader(getClass().getClassLoader());
        IdsResponseData responseData = idsResponseBundle.getParcelable("idsresponsedata");
        // A reply without the response entry is treated the same as no reply.
        if (responseData == null) {
            return Optional.empty();
        }
        return Optional.of(responseData);
    }

    /**
     * Build for inner class.
     */
    public static class Builder {

        /**
         * Each setter stores its value and returns this so calls can be chained; values never set
         * stay null.
         */
        private IdsEntitiesMetadata mIdsEntitiesMetadata;
        private IdsMainData mIdsMainData;
        private IdsControls mIdsControls;
        private IDataServiceCallback.Stub mCallback;
        private String mMethod;
        private String mArgs;

        public Builder setIdsEntitiesMetadata(IdsEntitiesMetadata idsEntitiesMetadata) {
            mIdsEntitiesMetadata = idsEntitiesMetadata;
            return this;
        }

        public Builder setIdsMainData(IdsMainData idsMainData) {
            mIdsMainData = idsMainData;
            return this;
        }

        public Builder setIdsControls(IdsControls idsControls) {
            mIdsControls = idsControls;
            return this;
        }

        public Builder setDataServiceCallback(IDataServiceCallback.Stub callback) {
            mCallback = callback;
            return this;
        }

        public Builder setMethod(String method) {
            mMethod = method;
            return this;
        }

        public Builder setArgs(String args) {
            mArgs = args;
            return this;
        }

        /**
         * Each build() makes a new instance holding the builder's current references, so later
         * setter calls leave instances already built unchanged.
         */
        public InterfaceCallImpl build() {
            return new InterfaceCallImpl(this);
        }
    }
}
