package com.huawei.hiai.pdk.dataservice.kv.impl;

import com.huawei.hiai.pdk.dataservice.kv.EntitiesExtensionBaseBuilder;

/**
 * Used to create objects.
 *
 */
public class EntitiesDevInstalledAppsBuilder {

    /**
     * Used to create objects.
     */
    public static class LocalUpdateBuilder extends CommonModifyBuilder {

        /**
         * Reads from and writes to the same table as LocalQueryBuilder and LocalDeleteBuilder,
         * keyed by "app_name", and sends the call as "ids_kv_local_update".
         */
        public LocalUpdateBuilder() {

        }

        /**
         * package name
         *
         * @param appName package name
         * @return entities dev apps update builder
         */
        public LocalUpdateBuilder setAppName(String appName) {
            // Key name must match the column the query and delete builders use, or rows written
            // here cannot be found again. A second call replaces the earlier value under the same
            // key.
            mKeys.put("app_name", appName);
            return this;
        }

        /**
         * data information
         *
         * @param value data value
         * @param dataVersion data version
         * @return entities dev apps update builder
         */
        public LocalUpdateBuilder setValue(String value, int dataVersion) {
            // Value and version are stored together on one data record; only modify builders that
            // expose setValue carry a payload.
            mIdsDataValues.setValue(value);
            mIdsDataValues.setDataVersion(dataVersion);
            return this;
        }

        /**
         * method name
         */
        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_update";
        }

        /**
         * call method params
         */
        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        /**
         * table name
         */
        @Override
        protected void setDataType() {
            mDataType = "t_entities_device_install_app_datas";
        }

        /**
         * Calling uid goes into the metadata, not the key map, so it never changes which row is
         * matched.
         */
        public LocalUpdateBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }
    }

    /**
     * Used to create objects.
     */
    public static class LocalQueryBuilder extends CommonQueryBuilder {
        /**
         * Query and delete here take only the "app_name" key, so a query without setAppName sends
         * an empty key map.
         */
        public LocalQueryBuilder() {

        }

        /**
         * package name
         *
         * @param appName package name
         * @return entities dev apps query builder
         */
        public LocalQueryBuilder setAppName(String appName) {
            mKeys.put("app_name", appName);
            return this;
        }

        /**
         * method name
         */
        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_query";
        }

        /**
         * call method params
         */
        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        /**
         * table name
         */
        @Override
        protected void setDataType() {
            mDataType = "t_entities_device_install_app_datas";
        }

        public LocalQueryBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }
    }

    /**
     * Used to create objects.
     */
    public static class LocalDeleteBuilder extends CommonModifyBuilder {
        public LocalDeleteBuilder() {

        }

        /**
         * package name
         *
         * @param appName package name
         * @return entities dev apps delete builder
         */
        public LocalDeleteBuilder setAppName(String appName) {
            mKeys.put("app_name", appName);
            return this;
        }

        /**
         * method name
         */
        @Override
        protected void setMethod() {
            // Delete shares CommonModifyBuilder with update, so build() returns the same modify
            // operation type and the server tells them apart only by this method name.
            mMethod = "ids_kv_local_delete";
        }

        /**
         * call method params
         */
        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        /**
         * table name
         */
        @Override
        protected void setDataType() {
            mDataType = "t_entities_device_install_app_datas";
        }

        public LocalDeleteBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }
    }

    /**
     * Used to create objects.
     */
    private abstract static class CommonModifyBuilder extends EntitiesExtensionBaseBuilder {
        /**
         * Used to handle creation operations.
         *
         * @return EntitiesDevInstalledAppsModifyOperation
         */
        public EntitiesDevInstalledAppsOperation.EntitiesDevInstalledAppsModifyOperation build() {
            // Each call to build() wraps a fresh result of getBuilder().build(), so settings made
            // after one build do not reach an operation already built.
            return new EntitiesDevInstalledAppsOperation.EntitiesDevInstalledAppsModifyOperation(getBuilder().build());
        }
    }

    /**
     * Used to create objects.
     */
    private abstract static class CommonQueryBuilder extends EntitiesExtensionBaseBuilder {
        /**
         * Used to handle creation operations.
         *
         * @return EntitiesDevInstalledAppsQueryOperation
         */
        public EntitiesDevInstalledAppsOperation.EntitiesDevInstalledAppsQueryOperation build() {
            return new EntitiesDevInstalledAppsOperation.EntitiesDevInstalledAppsQueryOperation(getBuilder().build());
        }
    }
}
