/*
 * Builds key-value requests for the entities_contacts data type, covering local update, delete and
 * query and cloud update and delete. Each public builder chains setters that return the builder
 * itself. Key columns go into mKeys under fixed column names, the value and its version go into
 * mIdsDataValues, and control and caller fields go into their own builders. Each builder also
 * overrides setMethod, setArgs and setDataType to fix the method string, a "local" or "cloud"
 * argument, and the data type. The two private bases turn that state into an operation: build
 * takes getBuilder() from EntitiesExtensionBaseBuilder, builds it, and wraps the result in a
 * modify or query operation.
 */
package com.huawei.hiai.pdk.dataservice.kv.impl;

import com.huawei.hiai.pdk.dataservice.IDataServiceCallback;
import com.huawei.hiai.pdk.dataservice.kv.EntitiesExtensionBaseBuilder;

/**
 * Provides the entities_contacts kv add/delete/update/query builder
 *
 */
public class EntitiesContactsBuilder {
    /**
     * Data type assigned by every setDataType override in this class, so all five builders target
     * the same type; changing it retargets them together.
     */
    private static final String KV_DATA_TYPE_ENTITIES_CONTACTS = "entities_contacts";

    /**
     * Column names used as the keys in mKeys. Each setter is paired with one of these names, so
     * renaming a constant changes the column every builder writes for that setter.
     */
    private static final String KV_TABLE_COL_OWNERID = "ownerid";
    private static final String KV_TABLE_COL_EXKEY = "exkey";
    private static final String KV_TABLE_COL_LANG = "language";
    private static final String KV_TABLE_COL_LOCATION = "location";

    /**
     * 提供entities_contacts 表的本地add/update/delete kv操作的Builder
     */
    public static class LocalUpdateBuilder extends CommonModifyBuilder {

        /**
         * 设置操作数据的ownerId, 账号id
         *
         * @param ownerId 账号id
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setOwnerId(String ownerId) {
            // Local builders send the owner only as a key column; the cloud builders also copy it
            // into the metadata builder.
            mKeys.put(KV_TABLE_COL_OWNERID, ownerId);
            return this;
        }

        /**
         * 设置操作数据的exKey,自定义值
         *
         * @param exKey 自定义值
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setExkey(String exKey) {
            // A single exkey column here, set under "exkey", with no numbered variants.
            mKeys.put(KV_TABLE_COL_EXKEY, exKey);
            return this;
        }

        /**
         * 设置操作数据的lang,语言类型（zh_CN等）
         *
         * @param lang 语言类型
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setLang(String lang) {
            mKeys.put(KV_TABLE_COL_LANG, lang);
            return this;
        }

        /**
         * 设置操作数据的location,地点（上海等）
         *
         * @param location 地点
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setLocation(String location) {
            mKeys.put(KV_TABLE_COL_LOCATION, location);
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
            // Value and version are set together, so a caller cannot set one without the other
            // through this builder.
            mIdsDataValues.setValue(value);
            mIdsDataValues.setDataVersion(version);
            return this;
        }

        /**
         * 设置Controls的ExtensionJson
         *
         * @param extensionControlsJson 对于在协议中没有对应字段的数据，可设置到该字段中，其类型是json
         * @return LocalUpdateBuilder
         */
        public LocalUpdateBuilder setExtensionControlsJson(String extensionControlsJson) {
            // Free-form JSON for control fields that have no dedicated setter here; this local
            // builder offers no encrypt-mode or TTL setter.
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
            // Caller identity goes to the metadata builder, not to the key columns.
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        @Override
        protected void setMethod() {
            // The method string and the "local" argument from setArgs travel together and select a
            // local update call.
            mMethod = "ids_kv_local_update";
        }

        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        /**
         * Called through the base, not by build in this class, to attach entities_contacts as the
         * data type.
         */
        @Override
        protected void setDataType() {
            mDataType = KV_DATA_TYPE_ENTITIES_CONTACTS;
        }
    }

    /**
     * 提供entities_contacts 表的本地add/update/delete kv操作的Builder
     */
    public static class LocalDeleteBuilder extends CommonModifyBuilder {
        /**
         * 设置操作数据的ownerId, 账号id
         *
         * @param ownerId 账号id
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setOwnerId(String ownerId) {
            // A local delete identifies rows by the same four key columns as a local update but
            // carries no value or version.
            mKeys.put(KV_TABLE_COL_OWNERID, ownerId);
            return this;
        }

        /**
         * 设置操作数据的exKey,自定义值
         *
         * @param exKey 自定义值
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setExkey(String exKey) {
            mKeys.put(KV_TABLE_COL_EXKEY, exKey);
            return this;
        }

        /**
         * 设置操作数据的lang,语言类型（zh_CN等）
         *
         * @param lang 语言类型
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setLang(String lang) {
            mKeys.put(KV_TABLE_COL_LANG, lang);
            return this;
        }

        /**
         * 设置操作数据的location,地点（上海等）
         *
         * @param location 地点
         * @return LocalDeleteBuilder
         */
        public LocalDeleteBuilder setLocation(String location) {
            mKeys.put(KV_TABLE_COL_LOCATION, location);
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
            // Same "local" argument as the update builder; only this method string tells a delete
            // apart from an update.
            mMethod = "ids_kv_local_delete";
        }

        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        @Override
        protected void setDataType() {
            // Same data type constant as every other builder in this class.
            mDataType = KV_DATA_TYPE_ENTITIES_CONTACTS;
        }
    }

    /**
     * 提供entities_contacts 表的本地query kv操作的Builder
     */
    public static class LocalQueryBuilder extends CommonQueryBuilder {
        /**
         * 设置操作数据的ownerId, 账号id
         *
         * @param ownerId 账号id
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setOwnerId(String ownerId) {
            // The local query builder offers only key columns, controls extension JSON and calling
            // uid. It has no limit or cursor setter and no value setter.
            mKeys.put(KV_TABLE_COL_OWNERID, ownerId);
            return this;
        }

        /**
         * 设置操作数据的exKey,自定义值
         *
         * @param exKey 自定义值
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setExkey(String exKey) {
            mKeys.put(KV_TABLE_COL_EXKEY, exKey);
            return this;
        }

        /**
         * 设置操作数据的lang,语言类型（zh_CN等）
         *
         * @param lang 语言类型
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setLang(String lang) {
            mKeys.put(KV_TABLE_COL_LANG, lang);
            return this;
        }

        /**
         * 设置操作数据的location,地点（上海等）
         *
         * @param location 地点
         * @return LocalQueryBuilder
         */
        public LocalQueryBuilder setLocation(String location) {
            mKeys.put(KV_TABLE_COL_LOCATION, location);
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
            // Query method string. The matching build in CommonQueryBuilder wraps the result as a
            // query operation instead of a modify operation.
            mMethod = "ids_kv_local_query";
        }

        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        @Override
        protected void setDataType() {
            mDataType = KV_DATA_TYPE_ENTITIES_CONTACTS;
        }
    }

    /**
     * 提供entities_contacts 表的云侧add/update/delete kv操作的Builder
     */
    public static class CloudUpdateBuilder extends CommonModifyBuilder {
        /**
         * 设置操作数据的ownerId, 账号id
         *
         * @param ownerId 账号id
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setOwnerId(String ownerId) {
            // For a cloud update, the owner id is written twice, as the "ownerid" key column and
            // as metadata. One call keeps both places in step, so set it through this method
            // rather than separately.
            mKeys.put(KV_TABLE_COL_OWNERID, ownerId);
            mIdsEntitiesMetadataBuilder.setOwnerId(ownerId);
            return this;
        }

        /**
         * 设置操作数据的exKey,自定义值
         *
         * @param exKey 自定义值
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setExkey(String exKey) {
            // This cloud update builder has no setLang or setLocation, so it exposes only the
            // ownerid and exkey key columns.
            mKeys.put(KV_TABLE_COL_EXKEY, exKey);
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
            // Same value-and-version pairing as the local update.
            mIdsDataValues.setValue(value);
            mIdsDataValues.setDataVersion(version);
            return this;
        }

        /**
         * 设置结果回调
         *
         * @param callback 回调
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setDataServiceCallback(IDataServiceCallback.Stub callback) {
            // Only the cloud builders expose a result callback. Local builders never assign
            // mCallback, so it keeps whatever the base holds.
            mCallback = callback;
            return this;
        }

        /**
         * 设置请求id
         *
         * @param requestId 请求id
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setRequestId(String requestId) {
            // Request id, uid and device fake id go to metadata and never into mKeys.
            mIdsEntitiesMetadataBuilder.setRequestId(requestId);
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
         * 设置设备假id
         *
         * @param devFakeId 设备假id
         * @return CloudUpdateBuilder
         */
        public CloudUpdateBuilder setDevFakeId(String devFakeId) {
            mIdsEntitiesMetadataBuilder.setDevFakeId(devFakeId);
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

        @Override
        protected void setMethod() {
            // The "cloud" argument pairs with this method string, just as the local builders pair
            // "local" with theirs.
            mMethod = "ids_kv_cloud_update";
        }

        @Override
        protected void setArgs() {
            mArgs = "cloud";
        }

        @Override
        protected void setDataType() {
            mDataType = KV_DATA_TYPE_ENTITIES_CONTACTS;
        }
    }

    /**
     * 提供entities_contacts 表的云侧add/update/delete kv操作的Builder
     */
    public static class CloudDeleteBuilder extends CommonModifyBuilder {
        /**
         * 设置操作数据的ownerId, 账号id
         *
         * @param ownerId 账号id
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setOwnerId(String ownerId) {
            // As in the cloud update, the owner id goes both to the key column and to metadata.
            mKeys.put(KV_TABLE_COL_OWNERID, ownerId);
            mIdsEntitiesMetadataBuilder.setOwnerId(ownerId);
            return this;
        }

        /**
         * 设置操作数据的exKey,自定义值
         *
         * @param exKey 自定义值
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setExkey(String exKey) {
            mKeys.put(KV_TABLE_COL_EXKEY, exKey);
            return this;
        }

        /**
         * 设置操作数据的lang,语言类型（zh_CN等）
         *
         * @param lang 语言类型
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setLang(String lang) {
            // Unlike CloudUpdateBuilder, the cloud delete builder does accept the language and
            // location key columns.
            mKeys.put(KV_TABLE_COL_LANG, lang);
            return this;
        }

        /**
         * 设置操作数据的location,地点（上海等）
         *
         * @param location 地点
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setLocation(String location) {
            mKeys.put(KV_TABLE_COL_LOCATION, location);
            return this;
        }

        /**
         * 设置结果回调
         *
         * @param callback 回调
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setDataServiceCallback(IDataServiceCallback.Stub callback) {
            // Callback for the cloud delete result; without this call mCallback stays as the base
            // holds it.
            mCallback = callback;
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
         * 设置设备假id
         *
         * @param devFakeId 设备假id
         * @return CloudDeleteBuilder
         */
        public CloudDeleteBuilder setDevFakeId(String devFakeId) {
            // Stored only in metadata, alongside the uid and request id.
            mIdsEntitiesMetadataBuilder.setDevFakeId(devFakeId);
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

        @Override
        protected void setMethod() {
            // Delete method string; the "cloud" argument is the same as in the cloud update
            // builder.
            mMethod = "ids_kv_cloud_delete";
        }

        @Override
        protected void setArgs() {
            mArgs = "cloud";
        }

        @Override
        protected void setDataType() {
            mDataType = KV_DATA_TYPE_ENTITIES_CONTACTS;
        }
    }

    /**
     * Shared base for the four modify builders. build never calls setMethod, setArgs or
     * setDataType itself; all assembly goes through getBuilder() from
     * EntitiesExtensionBaseBuilder, and this method only wraps the built result.
     */
    private static abstract class CommonModifyBuilder extends EntitiesExtensionBaseBuilder {

        public EntitiesContactsOperation.EntitiesContactsModifyOperation build() {
            // The built request becomes a modify operation; the query base uses the same steps but
            // returns a query operation.
            return new EntitiesContactsOperation.EntitiesContactsModifyOperation(getBuilder().build());
        }

    }

    /**
     * Query counterpart of CommonModifyBuilder; it differs only in the operation type that build
     * returns.
     */
    private static abstract class CommonQueryBuilder extends EntitiesExtensionBaseBuilder {

        public EntitiesContactsOperation.EntitiesContactsQueryOperation build() {
            // Wraps the built request as a query operation, whose type lets callers tell queries
            // apart from modifications.
            return new EntitiesContactsOperation.EntitiesContactsQueryOperation(getBuilder().build());
        }
    }
}
