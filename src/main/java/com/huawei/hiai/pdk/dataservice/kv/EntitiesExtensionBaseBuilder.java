package com.huawei.hiai.pdk.dataservice.kv;

import com.huawei.hiai.pdk.dataservice.IdsEntitiesMetadata;
import com.huawei.hiai.pdk.dataservice.IdsMainData;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the entity builders that keep their keys as a plain map. getBuilder gathers the method,
 * args and data type the subclass sets, the keys, the data values and the metadata into one call.
 */
public abstract class EntitiesExtensionBaseBuilder {
    protected Map<String, String> mKeys = new HashMap<>();
    protected IdsMainData.IdsDataValues mIdsDataValues = new IdsMainData.IdsDataValues();
    protected IdsEntitiesMetadata.Builder mIdsEntitiesMetadataBuilder = new IdsEntitiesMetadata.Builder();
    protected String mMethod;
    protected String mArgs;
    protected String mDataType;

    /**
     * Must fill mMethod. getBuilder calls it on every build.
     */
    protected abstract void setMethod();

    protected abstract void setArgs();

    protected abstract void setDataType();

    /**
     * The three setters run first because mMethod, mArgs and mDataType are read right after.
     * Skipping them would send whatever the fields last held, or null on a first call.
     */
    protected InterfaceCallImpl.Builder getBuilder() {
        setMethod();
        setArgs();
        setDataType();
        IdsMainData idsMainData = new IdsMainData();
        idsMainData.setDataType(mDataType);
        idsMainData.setEntitiesKeys(mKeys);
        idsMainData.setIdsDataValues(mIdsDataValues);
        return new InterfaceCallImpl.Builder().setArgs(mArgs).setIdsMainData(idsMainData)
            .setIdsEntitiesMetadata(mIdsEntitiesMetadataBuilder.build()).setMethod(mMethod);
    }
}
