/*
 * Builds ready-to-run key-value requests for the "databus" data type in two stores, cache and
 * local, each with query, update and delete variants. Each public builder sets keys, values,
 * controls and the calling uid on state inherited from CommonQueryBuilder or CommonModifyBuilder
 * and from BaseBuilder. build() then fills in the method name and store argument through two
 * abstract hooks before assembling an InterfaceCallImpl, returning a DatabusCommonQueryOperation
 * for queries and a DatabusCommonModifyOperation for updates and deletes. Because the data type is
 * "databus", the resulting calls go to the engine provider rather than the resource provider.
 */
package com.huawei.hiai.pdk.dataservice.kv.impl;

import com.huawei.hiai.pdk.dataservice.IdsMainData;
import com.huawei.hiai.pdk.dataservice.kv.BaseBuilder;
import com.huawei.hiai.pdk.dataservice.kv.InterfaceCallImpl;

/**
 * Common builder for databus type.
 * Cache: 1.query, 2.update, 3.delete
 * Local: 1.query, 2.update, 3.delete
 *
 */
public class DatabusCommonBuilder {

    /**
     * Cache queries expose only a key and the calling uid; extra keys, language, location and
     * paging are offered only by the local builders.
     */
    public static class CacheQueryBuilder extends CommonQueryBuilder {
        public CacheQueryBuilder setKey(String key) {
            mDatabusKeysBuilder.setKey(key);
            return this;
        }

        public CacheQueryBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        /**
         * Called by build() before the request is assembled; the method name becomes
         * ContentResolver.call's method and "cache" its arg.
         */
        @Override
        protected void setMethod() {
            mMethod = "ids_kv_cache_query";
        }

        @Override
        protected void setArgs() {
            mArgs = "cache";
        }
    }

    public static class CacheUpdateBuilder extends CommonModifyBuilder {
        public CacheUpdateBuilder setKey(String key) {
            mDatabusKeysBuilder.setKey(key);
            return this;
        }

        /**
         * Value and data version are always set together on the IdsDataValues that build()
         * attaches to the main data.
         */
        public CacheUpdateBuilder setValue(String value, int dataVersion) {
            mIdsDataValues.setValue(value);
            mIdsDataValues.setDataVersion(dataVersion);
            return this;
        }

        /**
         * The TTL travels in the controls, not with the value.
         */
        public CacheUpdateBuilder setTtlTime(long ttlTime) {
            mIdsControlsBuilder.setTTL(ttlTime);
            return this;
        }

        public CacheUpdateBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        @Override
        protected void setMethod() {
            mMethod = "ids_kv_cache_update";
        }

        @Override
        protected void setArgs() {
            mArgs = "cache";
        }
    }

    /**
     * A cache delete is identified by key and calling uid alone; no value setter is offered.
     */
    public static class CacheDeleteBuilder extends CommonModifyBuilder {
        public CacheDeleteBuilder setKey(String key) {
            mDatabusKeysBuilder.setKey(key);
            return this;
        }

        public CacheDeleteBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        @Override
        protected void setMethod() {
            mMethod = "ids_kv_cache_delete";
        }

        @Override
        protected void setArgs() {
            mArgs = "cache";
        }
    }

    /**
     * Local queries accept the full key set (key, three extra keys, special JSON, language,
     * location) plus a limit and next cursor for paging.
     */
    public static class LocalQueryBuilder extends CommonQueryBuilder {
        public LocalQueryBuilder setKey(String key) {
            mDatabusKeysBuilder.setKey(key);
            return this;
        }

        public LocalQueryBuilder setExkey1(String exkey1) {
            mDatabusKeysBuilder.setExkey1(exkey1);
            return this;
        }

        public LocalQueryBuilder setExkey2(String exkey2) {
            mDatabusKeysBuilder.setExkey2(exkey2);
            return this;
        }

        public LocalQueryBuilder setExkey3(String exkey3) {
            mDatabusKeysBuilder.setExkey3(exkey3);
            return this;
        }

        public LocalQueryBuilder setExSpecialJson(String exSpecialJson) {
            mDatabusKeysBuilder.setExSpecialJson(exSpecialJson);
            return this;
        }

        public LocalQueryBuilder setLang(String lang) {
            mDatabusKeysBuilder.setLang(lang);
            return this;
        }

        public LocalQueryBuilder setLocation(String location) {
            mDatabusKeysBuilder.setLocation(location);
            return this;
        }

        /**
         * Paging values go into the controls builder rather than the key builder.
         */
        public LocalQueryBuilder setLimit(int limit) {
            mIdsControlsBuilder.setLimit(limit);
            return this;
        }

        public LocalQueryBuilder setNextCursor(int nextCursor) {
            mIdsControlsBuilder.setNextCursor(nextCursor);
            return this;
        }

        public LocalQueryBuilder setExtensionControlsJson(String extensionControlsJson) {
            mIdsControlsBuilder.setExtensionJson(extensionControlsJson);
            return this;
        }

        public LocalQueryBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        /**
         * Local builders send "local" as the arg with an ids_kv_local method name; the rest of the
         * request is built the same way as for the cache.
         */
        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_query";
        }

        @Override
        protected void setArgs() {
            mArgs = "local";
        }
    }

    /**
     * Local updates take the same key set as local queries, a value with its data version, an
     * extension JSON for the value, and controls for encryption mode, TTL and extension JSON.
     */
    public static class LocalUpdateBuilder extends CommonModifyBuilder {
        public LocalUpdateBuilder setKey(String key) {
            mDatabusKeysBuilder.setKey(key);
            return this;
        }

        public LocalUpdateBuilder setExkey1(String exkey1) {
            mDatabusKeysBuilder.setExkey1(exkey1);
            return this;
        }

        public LocalUpdateBuilder setExkey2(String exkey2) {
            mDatabusKeysBuilder.setExkey2(exkey2);
            return this;
        }

        public LocalUpdateBuilder setExkey3(String exkey3) {
            mDatabusKeysBuilder.setExkey3(exkey3);
            return this;
        }

        public LocalUpdateBuilder setExSpecialJson(String exSpecialJson) {
            mDatabusKeysBuilder.setExSpecialJson(exSpecialJson);
            return this;
        }

        public LocalUpdateBuilder setLang(String lang) {
            mDatabusKeysBuilder.setLang(lang);
            return this;
        }

        public LocalUpdateBuilder setLocation(String location) {
            mDatabusKeysBuilder.setLocation(location);
            return this;
        }

        public LocalUpdateBuilder setValue(String value, int dataVersion) {
            mIdsDataValues.setValue(value);
            mIdsDataValues.setDataVersion(dataVersion);
            return this;
        }

        /**
         * This extension JSON belongs to the value, unlike setExtensionControlsJson, which goes
         * into the controls.
         */
        public LocalUpdateBuilder setExtensionValueJson(String extensionValueJson) {
            mIdsDataValues.setExtensionJson(extensionValueJson);
            return this;
        }

        public LocalUpdateBuilder setEncryptMode(int encryptMode) {
            mIdsControlsBuilder.setEncryptedMode(encryptMode);
            return this;
        }

        public LocalUpdateBuilder setTtlTime(long ttlTime) {
            mIdsControlsBuilder.setTTL(ttlTime);
            return this;
        }

        public LocalUpdateBuilder setExtensionControlsJson(String extensionControlsJson) {
            mIdsControlsBuilder.setExtensionJson(extensionControlsJson);
            return this;
        }

        public LocalUpdateBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_update";
        }

        @Override
        protected void setArgs() {
            mArgs = "local";
        }
    }

    /**
     * Local deletes match on the same key set as local queries and take only extension controls
     * besides the calling uid.
     */
    public static class LocalDeleteBuilder extends CommonModifyBuilder {
        public LocalDeleteBuilder setKey(String key) {
            mDatabusKeysBuilder.setKey(key);
            return this;
        }

        public LocalDeleteBuilder setExkey1(String exkey1) {
            mDatabusKeysBuilder.setExkey1(exkey1);
            return this;
        }

        public LocalDeleteBuilder setExkey2(String exkey2) {
            mDatabusKeysBuilder.setExkey2(exkey2);
            return this;
        }

        public LocalDeleteBuilder setExkey3(String exkey3) {
            mDatabusKeysBuilder.setExkey3(exkey3);
            return this;
        }

        public LocalDeleteBuilder setExSpecialJson(String exSpecialJson) {
            mDatabusKeysBuilder.setExSpecialJson(exSpecialJson);
            return this;
        }

        public LocalDeleteBuilder setLang(String lang) {
            mDatabusKeysBuilder.setLang(lang);
            return this;
        }

        public LocalDeleteBuilder setLocation(String location) {
            mDatabusKeysBuilder.setLocation(location);
            return this;
        }

        public LocalDeleteBuilder setExtensionControlsJson(String extensionControlsJson) {
            mIdsControlsBuilder.setExtensionJson(extensionControlsJson);
            return this;
        }

        public LocalDeleteBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_delete";
        }

        @Override
        protected void setArgs() {
            mArgs = "local";
        }
    }

    /**
     * Base data query operation builder.
     *
     */
    private static abstract class CommonQueryBuilder extends BaseBuilder {
        /**
         * Key settings accumulate here and are turned into a DatabusKeys object once per build()
         * call.
         */
        protected IdsMainData.DatabusKeys.Builder mDatabusKeysBuilder = new IdsMainData.DatabusKeys.Builder();

        /**
         * Runs the two hooks first so mMethod and mArgs are set before they are copied into the
         * call builder; calling build() again makes a fresh IdsMainData and InterfaceCallImpl but
         * passes the same mIdsDataValues reference.
         */
        public DatabusCommonOperation.DatabusCommonQueryOperation build() {
            setMethod();
            setArgs();
            IdsMainData idsMainData = new IdsMainData();
            // The "databus" type sends the call to the engine provider in InterfaceCallImpl.call.
            idsMainData.setDataType("databus");
            idsMainData.setDatabusKeys(mDatabusKeysBuilder.build());
            idsMainData.setIdsDataValues(mIdsDataValues);
            InterfaceCallImpl.Builder interfaceCall = new InterfaceCallImpl.Builder();
            interfaceCall.setArgs(mArgs).setIdsMainData(idsMainData)
                .setIdsEntitiesMetadata(mIdsEntitiesMetadataBuilder.build())
                .setMethod(mMethod).setIdsControls(mIdsControlsBuilder.build());
            return new DatabusCommonOperation.DatabusCommonQueryOperation(interfaceCall.build());
        }

        /**
         * Subclasses set mMethod and mArgs in these hooks; build() calls both before reading
         * either field.
         */
        protected abstract void setMethod();
        protected abstract void setArgs();
    }

    /**
     * Data modify operation builder, such as update,delete. The base builder.
     *
     */
    private static abstract class CommonModifyBuilder extends BaseBuilder {
        /**
         * Same key builder as the query side; only the operation type that build() returns
         * differs.
         */
        protected IdsMainData.DatabusKeys.Builder mDatabusKeysBuilder = new IdsMainData.DatabusKeys.Builder();

        /**
         * Assembles the request exactly as the query builder does, but wraps it in a
         * DatabusCommonModifyOperation instead.
         */
        public DatabusCommonOperation.DatabusCommonModifyOperation build() {
            setMethod();
            setArgs();
            IdsMainData idsMainData = new IdsMainData();
            idsMainData.setDataType("databus");
            idsMainData.setDatabusKeys(mDatabusKeysBuilder.build());
            idsMainData.setIdsDataValues(mIdsDataValues);
            InterfaceCallImpl.Builder interfaceCall = new InterfaceCallImpl.Builder();
            interfaceCall.setArgs(mArgs).setIdsMainData(idsMainData)
                .setIdsEntitiesMetadata(mIdsEntitiesMetadataBuilder.build())
                .setMethod(mMethod).setIdsControls(mIdsControlsBuilder.build());
            return new DatabusCommonOperation.DatabusCommonModifyOperation(interfaceCall.build());
        }

        /**
         * Update and delete subclasses pick the method name and the "cache" or "local" store
         * argument here.
         */
        protected abstract void setMethod();
        protected abstract void setArgs();
    }
}
