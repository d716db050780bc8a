package com.huawei.hiai.pdk.dataservice.kv.impl;

import com.huawei.hiai.pdk.dataservice.IDataServiceCallback;
import com.huawei.hiai.pdk.dataservice.IdsMainData;
import com.huawei.hiai.pdk.dataservice.kv.BaseBuilder;
import com.huawei.hiai.pdk.dataservice.kv.InterfaceCallImpl;

/**
 * Provides the t_entities_common kv add/delete/update/query builder
 *
 */
public class EntitiesCommonBuilder {
    /**
     * 提供t_entities_common 表的本地add/update/delete kv操作的Builder
     */
    public static class LocalUpdateBuilder extends CommonModifyBuilder {

        /**
         * 设置操作数据的key
         *
         * @param key kv操作数据唯一对应的key
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setKey(String key) {
            mEntitiesCommonKeysBuilder.setKey(key);
            return this;
        }


        /**
         * 设置操作数据的owner_id
         *
         * @param ownerId 账号id
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setOwnerId(String ownerId) {
            mEntitiesCommonKeysBuilder.setOwnerId(ownerId);
            return this;
        }

        /**
         * 设置操作数据的exkey1
         *
         * @param exkey1 自定义值
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setExkey1(String exkey1) {
            mEntitiesCommonKeysBuilder.setExkey1(exkey1);
            return this;
        }

        /**
         * 设置操作数据的exkey2
         *
         * @param exkey2 自定义值
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setExkey2(String exkey2) {
            mEntitiesCommonKeysBuilder.setExkey2(exkey2);
            return this;
        }

        /**
         * 设置操作数据的exkey3
         *
         * @param exkey3 自定义值
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setExkey3(String exkey3) {
            mEntitiesCommonKeysBuilder.setExkey3(exkey3);
            return this;
        }

        /**
         * 设置操作数据的exspecialjson
         *
         * @param exSpecialJson 自定义值
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setExSpecialJson(String exSpecialJson) {
            mEntitiesCommonKeysBuilder.setExSpecialJson(exSpecialJson);
            return this;
        }

        /**
         * 设置操作数据的language
         *
         * @param lang 语言类型
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setLang(String lang) {
            mEntitiesCommonKeysBuilder.setLang(lang);
            return this;
        }

        /**
         * 设置操作数据的location
         *
         * @param location 地点
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setLocation(String location) {
            mEntitiesCommonKeysBuilder.setLocation(location);
            return this;
        }

        /**
         * 设置操作数据的value
         *
         * @param value   业务方的数据
         * @param version 版本号
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setValue(String value, int version) {
            mIdsDataValues.setValue(value);
            mIdsDataValues.setDataVersion(version);
            return this;
        }

        /**
         * 设置操作数据的ExtensionValue
         *
         * @param extensionValueJson 扩展字段，json格式
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setExtensionValueJson(String extensionValueJson) {
            mIdsDataValues.setExtensionJson(extensionValueJson);
            return this;
        }

        /**
         * 设置数据加密规则
         *
         * @param encryptMode 加密模式
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setEncryptMode(int encryptMode) {
            mIdsControlsBuilder.setEncryptedMode(encryptMode);
            return this;
        }

        /**
         * 设置TTL（生存时间）
         *
         * @param ttl time to live
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setTtlTime(long ttl) {
            mIdsControlsBuilder.setTTL(ttl);
            return this;
        }

        /**
         * 设置Controls的ExtensionJson
         *
         * @param extensionControlsJson 对于在协议中没有对应字段的数据，可设置到该字段中，其类型是json
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setExtensionControlsJson(String extensionControlsJson) {
            mIdsControlsBuilder.setExtensionJson(extensionControlsJson);
            return this;
        }

        /**
         * 设置调用方的uid
         *
         * @param callingUid 调用方的uid
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        @Override
        protected void setMethod() {
            // Every local builder in this class sends "local" as args. Only the method name tells
            // update from delete or query.
            mMethod = "ids_kv_local_update";
        }

        @Override
        protected void setArgs() {
            mArgs = "local";
        }
    }

    /**
     * 提供t_entities_common 表的本地add/update/delete kv操作的Builder
     */
    public static class LocalDeleteBuilder extends CommonModifyBuilder {
        /**
         * 设置操作数据的key
         *
         * @param key kv操作数据唯一对应的key
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setKey(String key) {
            mEntitiesCommonKeysBuilder.setKey(key);
            return this;
        }

        /**
         * 设置操作数据的owner_id
         *
         * @param ownerId 账号id
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setOwnerId(String ownerId) {
            mEntitiesCommonKeysBuilder.setOwnerId(ownerId);
            return this;
        }

        /**
         * 设置操作数据的exkey1
         *
         * @param exkey1 自定义值
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setExkey1(String exkey1) {
            mEntitiesCommonKeysBuilder.setExkey1(exkey1);
            return this;
        }

        /**
         * 设置操作数据的exkey2
         *
         * @param exkey2 自定义值
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setExkey2(String exkey2) {
            mEntitiesCommonKeysBuilder.setExkey2(exkey2);
            return this;
        }

        /**
         * 设置操作数据的exkey3
         *
         * @param exkey3 自定义值
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setExkey3(String exkey3) {
            mEntitiesCommonKeysBuilder.setExkey3(exkey3);
            return this;
        }

        /**
         * 设置操作数据的exspecialjson
         *
         * @param exSpecialJson 自定义值
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setExSpecialJson(String exSpecialJson) {
            mEntitiesCommonKeysBuilder.setExSpecialJson(exSpecialJson);
            return this;
        }

        /**
         * 设置操作数据的language
         *
         * @param lang 语言类型
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setLang(String lang) {
            mEntitiesCommonKeysBuilder.setLang(lang);
            return this;
        }

        /**
         * 设置操作数据的location
         *
         * @param location 地点
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setLocation(String location) {
            mEntitiesCommonKeysBuilder.setLocation(location);
            return this;
        }


        /**
         * 设置Controls的ExtensionJson
         *
         * @param extensionControlsJson 对于在协议中没有对应字段的数据，可设置到该字段中，其类型是json
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setExtensionControlsJson(String extensionControlsJson) {
            mIdsControlsBuilder.setExtensionJson(extensionControlsJson);
            return this;
        }

        /**
         * 设置调用方的uid
         *
         * @param callingUid 调用方的uid
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        @Override
        protected void setMethod() {
            // This builder shares CommonModifyBuilder with update but exposes no value, TTL or
            // encrypt setters. The delete request carries keys, controls extension and calling uid
            // only.
            mMethod = "ids_kv_local_delete";
        }

        @Override
        protected void setArgs() {
            mArgs = "local";
        }
    }

    /**
     * 提供t_entities_common 表的本地query kv操作的Builder
     */
    public static class LocalQueryBuilder extends CommonQueryBuilder {
        /**
         * 设置操作数据的key
         *
         * @param key kv操作数据唯一对应的key
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setKey(String key) {
            mEntitiesCommonKeysBuilder.setKey(key);
            return this;
        }

        /**
         * 设置操作数据的owner_id
         *
         * @param ownerId 账号id
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setOwnerId(String ownerId) {
            mEntitiesCommonKeysBuilder.setOwnerId(ownerId);
            return this;
        }

        /**
         * 设置操作数据的exkey1
         *
         * @param exkey1 自定义值
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setExkey1(String exkey1) {
            mEntitiesCommonKeysBuilder.setExkey1(exkey1);
            return this;
        }

        /**
         * 设置操作数据的exkey2
         *
         * @param exkey2 自定义值
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setExkey2(String exkey2) {
            mEntitiesCommonKeysBuilder.setExkey2(exkey2);
            return this;
        }

        /**
         * 设置操作数据的exkey3
         *
         * @param exkey3 自定义值
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setExkey3(String exkey3) {
            mEntitiesCommonKeysBuilder.setExkey3(exkey3);
            return this;
        }

        /**
         * 设置操作数据的exspecialjson
         *
         * @param exSpecialJson 自定义值
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setExSpecialJson(String exSpecialJson) {
            mEntitiesCommonKeysBuilder.setExSpecialJson(exSpecialJson);
            return this;
        }

        /**
         * 设置操作数据的language
         *
         * @param lang 语言类型
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setLang(String lang) {
            mEntitiesCommonKeysBuilder.setLang(lang);
            return this;
        }

        /**
         * 设置操作数据的location
         *
         * @param location 地点
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setLocation(String location) {
            mEntitiesCommonKeysBuilder.setLocation(location);
            return this;
        }

        /**
         * 设置Controls的limit
         *
         * @param limit 单次最大查询个数
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setLimit(int limit) {
            // limit and nextCursor apply only to queries. No modify builder in this class exposes
            // them.
            mIdsControlsBuilder.setLimit(limit);
            return this;
        }

        /**
         * 设置Controls的nextCursor
         *
         * @param nextCursor 分页查询的游标
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setNextCursor(int nextCursor) {
            mIdsControlsBuilder.setNextCursor(nextCursor);
            return this;
        }


        /**
         * 设置Controls的ExtensionJson
         *
         * @param extensionControlsJson 对于在协议中没有对应字段的数据，可设置到该字段中，其类型是json
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setExtensionControlsJson(String extensionControlsJson) {
            mIdsControlsBuilder.setExtensionJson(extensionControlsJson);
            return this;
        }

        /**
         * 设置调用方的uid
         *
         * @param callingUid 调用方的uid
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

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
     * 提供t_entities_common 表的云侧add/update/delete kv操作的Builder
     */
    public static class CloudUpdateBuilder extends CommonModifyBuilder {
        /**
         * 设置操作数据的key
         *
         * @param key kv操作数据唯一对应的key
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setKey(String key) {
            mEntitiesCommonKeysBuilder.setKey(key);
            return this;
        }

        /**
         * 设置操作数据的owner_id
         *
         * @param ownerId 账号id
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setOwnerId(String ownerId) {
            mEntitiesCommonKeysBuilder.setOwnerId(ownerId);
            return this;
        }

        /**
         * 设置操作数据的exkey1
         *
         * @param exkey1 自定义值
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setExkey1(String exkey1) {
            mEntitiesCommonKeysBuilder.setExkey1(exkey1);
            return this;
        }

        /**
         * 设置操作数据的exkey2
         *
         * @param exkey2 自定义值
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setExkey2(String exkey2) {
            mEntitiesCommonKeysBuilder.setExkey2(exkey2);
            return this;
        }

        /**
         * 设置操作数据的exkey3
         *
         * @param exkey3 自定义值
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setExkey3(String exkey3) {
            mEntitiesCommonKeysBuilder.setExkey3(exkey3);
            return this;
        }

        /**
         * 设置操作数据的exspecialjson
         *
         * @param exSpecialJson 自定义值
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setExSpecialJson(String exSpecialJson) {
            mEntitiesCommonKeysBuilder.setExSpecialJson(exSpecialJson);
            return this;
        }

        /**
         * 设置操作数据的language
         *
         * @param lang 语言类型
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setLang(String lang) {
            mEntitiesCommonKeysBuilder.setLang(lang);
            return this;
        }

        /**
         * 设置操作数据的location
         *
         * @param location 地点
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setLocation(String location) {
            mEntitiesCommonKeysBuilder.setLocation(location);
            return this;
        }


        /**
         * 设置操作数据的value
         *
         * @param value   业务方的数据
         * @param version 版本号
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setValue(String value, int version) {
            mIdsDataValues.setValue(value);
            mIdsDataValues.setDataVersion(version);
            return this;
        }


        /**
         * 设置数据加密规则
         *
         * @param encryptMode 加密模式
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setEncryptMode(int encryptMode) {
            mIdsControlsBuilder.setEncryptedMode(encryptMode);
            return this;
        }

        /**
         * 设置TTL（生存时间）
         *
         * @param ttl time to live
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setTtlTime(long ttl) {
            mIdsControlsBuilder.setTTL(ttl);
            return this;
        }

        /**
         * 设置Controls的ExtensionJson
         *
         * @param extensionControlsJson 对于在协议中没有对应字段的数据，可设置到该字段中，其类型是json
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setExtensionControlsJson(String extensionControlsJson) {
            mIdsControlsBuilder.setExtensionJson(extensionControlsJson);
            return this;
        }

        /**
         * 设置结果回调
         *
         * @param callback 回调
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setDataServiceCallback(IDataServiceCallback.Stub callback) {
            // Only cloud builders expose a callback setter. The cloud request presumably completes
            // through this callback rather than a direct return, so leaving it unset means no
            // result is delivered to the caller.
            mCallback = callback;
            return this;
        }

        /**
         * 设置调用方的uid
         *
         * @param callingUid 调用方的uid
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        /**
         * 设置uid
         *
         * @param uid uid
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setUid(String uid) {
            mIdsEntitiesMetadataBuilder.setUid(uid);
            return this;
        }

        /**
         * 设置请求id
         *
         * @param requestId 请求id
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setRequestId(String requestId) {
            mIdsEntitiesMetadataBuilder.setRequestId(requestId);
            return this;
        }

        @Override
        protected void setMethod() {
            // Cloud builders pair the "cloud" args with cloud method names. A mismatched pair
            // would route the operation to the wrong side.
            mMethod = "ids_kv_cloud_update";
        }

        @Override
        protected void setArgs() {
            mArgs = "cloud";
        }
    }

    /**
     * 提供t_entities_common 表的云侧 add/update/delete kv操作的Builder
     */
    public static class CloudDeleteBuilder extends CommonModifyBuilder {
        /**
         * 设置操作数据的key
         *
         * @param key kv操作数据唯一对应的key
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setKey(String key) {
            mEntitiesCommonKeysBuilder.setKey(key);
            return this;
        }

        /**
         * 设置操作数据的owner_id
         *
         * @param ownerId 账号id
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setOwnerId(String ownerId) {
            mEntitiesCommonKeysBuilder.setOwnerId(ownerId);
            return this;
        }

        /**
         * 设置操作数据的exkey1
         *
         * @param exkey1 自定义值
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setExkey1(String exkey1) {
            mEntitiesCommonKeysBuilder.setExkey1(exkey1);
            return this;
        }

        /**
         * 设置操作数据的exkey2
         *
         * @param exkey2 自定义值
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setExkey2(String exkey2) {
            mEntitiesCommonKeysBuilder.setExkey2(exkey2);
            return this;
        }

        /**
         * 设置操作数据的exkey3
         *
         * @param exkey3 自定义值
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setExkey3(String exkey3) {
            mEntitiesCommonKeysBuilder.setExkey3(exkey3);
            return this;
        }

        /**
         * 设置操作数据的exspecialjson
         *
         * @param exSpecialJson 自定义值
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setExSpecialJson(String exSpecialJson) {
            mEntitiesCommonKeysBuilder.setExSpecialJson(exSpecialJson);
            return this;
        }

        /**
         * 设置操作数据的language
         *
         * @param lang 语言类型
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setLang(String lang) {
            mEntitiesCommonKeysBuilder.setLang(lang);
            return this;
        }

        /**
         * 设置操作数据的location
         *
         * @param location 地点
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setLocation(String location) {
            mEntitiesCommonKeysBuilder.setLocation(location);
            return this;
        }

        /**
         * 设置Controls的ExtensionJson
         *
         * @param extensionControlsJson 对于在协议中没有对应字段的数据，可设置到该字段中，其类型是json
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setExtensionControlsJson(String extensionControlsJson) {
            mIdsControlsBuilder.setExtensionJson(extensionControlsJson);
            return this;
        }

        /**
         * 设置结果回调
         *
         * @param callback 回调
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setDataServiceCallback(IDataServiceCallback.Stub callback) {
            mCallback = callback;
            return this;
        }

        /**
         * 设置调用方的uid
         *
         * @param callingUid 调用方的uid
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        /**
         * 设置uid
         *
         * @param uid uid
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setUid(String uid) {
            mIdsEntitiesMetadataBuilder.setUid(uid);
            return this;
        }

        /**
         * 设置请求id
         *
         * @param requestId 请求id
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setRequestId(String requestId) {
            mIdsEntitiesMetadataBuilder.setRequestId(requestId);
            return this;
        }

        @Override
        protected void setMethod() {
            mMethod = "ids_kv_cloud_delete";
        }

        @Override
        protected void setArgs() {
            mArgs = "cloud";
        }
    }

    /**
     * Shared build path for the local and cloud update and delete builders. Each subclass supplies
     * only its method name and args. The key, value, control and metadata fields accumulate on
     * this instance until build is called.
     */
    private static abstract class CommonModifyBuilder extends BaseBuilder {
        /**
         * Each builder instance owns its own keys builder. Setting a key field twice keeps the
         * last value, since every setter just forwards to this builder.
         */
        protected IdsMainData.EntitiesCommonKeys.Builder mEntitiesCommonKeysBuilder =
                new IdsMainData.EntitiesCommonKeys.Builder();

        protected abstract void setArgs();

        protected abstract void setMethod();

        /*** to get EntitiesCommonOperation builder object with all parameters set
         *
         * @return EntitiesCommonOperation
         */
        public EntitiesCommonOperation.EntitiesCommonModifyOperation build() {
            // setMethod and setArgs must run before mMethod and mArgs are read below. Moving them
            // after the InterfaceCallImpl chain would pass whatever values those fields held
            // before, such as unset values on a first build.
            setMethod();
            setArgs();
            IdsMainData idsMainData = new IdsMainData();
            // The data type is fixed here for every builder in this class. Subclasses choose only
            // local or cloud, and the operation name.
            idsMainData.setDataType("t_entities_common");
            // The keys object is built at this point, so key setters called after build do not
            // change the operation already returned.
            idsMainData.setEntitiesCommonKeys(mEntitiesCommonKeysBuilder.build());
            // mIdsDataValues is passed as the same object the setValue setters write to, not a
            // snapshot. Delete builders never set a value, so they pass it in whatever state
            // BaseBuilder left it.
            idsMainData.setIdsDataValues(mIdsDataValues);
            InterfaceCallImpl.Builder implBuilder = new InterfaceCallImpl.Builder();
            // The local builders never assign mCallback, so a local call passes the callback field
            // in whatever state BaseBuilder gave it. Only the cloud builders set it explicitly.
            implBuilder.setArgs(mArgs)
                    .setDataServiceCallback(mCallback)
                    .setIdsMainData(idsMainData)
                    .setIdsEntitiesMetadata(mIdsEntitiesMetadataBuilder.build())
                    .setMethod(mMethod)
                    .setIdsControls(mIdsControlsBuilder.build());
            InterfaceCallImpl interfaceCall = implBuilder.build();
            // Update and delete share this operation type. The server-side method name in mMethod
            // is what tells them apart.
            return new EntitiesCommonOperation.EntitiesCommonModifyOperation(interfaceCall);
        }

    }

    /**
     * Query variant of the shared build path. It matches CommonModifyBuilder step for step but
     * wraps the call in a query operation.
     */
    private static abstract class CommonQueryBuilder extends BaseBuilder {
        protected IdsMainData.EntitiesCommonKeys.Builder mEntitiesCommonKeysBuilder =
                new IdsMainData.EntitiesCommonKeys.Builder();

        protected abstract void setArgs();

        protected abstract void setMethod();

        /*** to get EntitiesCommonOperation builder object with all parameters set
         *
         * @return EntitiesCommonOperation
         */
        public EntitiesCommonOperation.EntitiesCommonQueryOperation build() {
            // Same ordering rule as the modify path: method and args must be assigned before the
            // call builder reads them.
            setMethod();
            setArgs();
            IdsMainData idsMainData = new IdsMainData();
            idsMainData.setDataType("t_entities_common");
            // Keys set on a LocalQueryBuilder act as the query's match fields. Limit and
            // nextCursor travel separately in the controls built below.
            idsMainData.setEntitiesCommonKeys(mEntitiesCommonKeysBuilder.build());
            idsMainData.setIdsDataValues(mIdsDataValues);
            InterfaceCallImpl.Builder implBuilder = new InterfaceCallImpl.Builder();
            implBuilder.setArgs(mArgs)
                    .setDataServiceCallback(mCallback)
                    .setIdsMainData(idsMainData)
                    .setIdsEntitiesMetadata(mIdsEntitiesMetadataBuilder.build())
                    .setMethod(mMethod)
                    .setIdsControls(mIdsControlsBuilder.build());
            InterfaceCallImpl interfaceCall = implBuilder.build();
            // The query operation wraps the same InterfaceCallImpl shape as modify. Only the
            // wrapper type differs, so callers get query-specific handling.
            return new EntitiesCommonOperation.EntitiesCommonQueryOperation(interfaceCall);
        }
    }
}
