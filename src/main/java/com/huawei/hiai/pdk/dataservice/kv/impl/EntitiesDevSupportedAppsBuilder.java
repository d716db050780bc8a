package com.huawei.hiai.pdk.dataservice.kv.impl;

import com.huawei.hiai.pdk.dataservice.kv.EntitiesExtensionBaseBuilder;

/**
 * Used to create objects.
 */
public class EntitiesDevSupportedAppsBuilder {

    /**
     * Used to create objects.
     */
    public static class LocalUpdateBuilder extends CommonModifyBuilder {

        /**
         * Rows in this table are keyed by both "device_type" and "app_name"; set both here and on
         * query or delete to address the same row.
         */
        public LocalUpdateBuilder() {

        }

        /**
         * device type
         *
         * @param deviceType device type
         * @return entities dev apps update builder
         */
        public LocalUpdateBuilder setDeviceType(String deviceType) {
            // Spelled "device_type" with an underscore, unlike the "deviceType" key the resource
            // package builders use; the two are not interchangeable.
            mKeys.put("device_type", deviceType);
            return this;
        }

        /**
         * package name
         *
         * @param appName package name
         * @return entities dev apps update builder
         */
        public LocalUpdateBuilder setAppName(String appName) {
            // Same "app_name" key as the installed apps builders, but rows live in a separate
            // table, so entries written in one are not visible in the other.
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
            // Value is the JSON text that the query side later parses into
            // DevSupportedAppQueryValue, so it must keep that shape.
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
            mDataType = "t_entities_device_support_app_datas";
        }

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
         * Results come back through EntitiesDevSupportedAppsQueryOperation, which turns each
         * stored value into a DevSupportedAppDataValues.
         */
        public LocalQueryBuilder() {

        }

        /**
         * device type
         *
         * @param deviceType device type
         * @return entities dev apps query builder
         */
        public LocalQueryBuilder setDeviceType(String deviceType) {
            mKeys.put("device_type", deviceType);
            return this;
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
            mDataType = "t_entities_device_support_app_datas";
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

        /**
         * Uses the same two keys as update so a delete can target exactly one device type and app
         * pair.
         */
        public LocalDeleteBuilder() {

        }

        /**
         * device type
         *
         * @param deviceType device type
         * @return entities dev apps delete builder
         */
        public LocalDeleteBuilder setDeviceType(String deviceType) {
            mKeys.put("device_type", deviceType);
            return this;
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
            mDataType = "t_entities_device_support_app_datas";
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
         * @return EntitiesDevSupportedAppsModifyOperation
         */
        public EntitiesDevSupportedAppsOperation.EntitiesDevSupportedAppsModifyOperation build() {
            // Update and delete both resolve to this modify operation; its execute returns the int
            // from callBase.
            return new EntitiesDevSupportedAppsOperation.EntitiesDevSupportedAppsModifyOperation(getBuilder().build());
        }
    }

    /**
     * Used to create objects.
     */
    private abstract static class CommonQueryBuilder extends EntitiesExtensionBaseBuilder {
        /**
         * Used to handle creation operations.
         *
         * @return EntitiesDevSupportedAppsQueryOperation
         */
        public EntitiesDevSupportedAppsOperation.EntitiesDevSupportedAppsQueryOperation build() {
            return new EntitiesDevSupportedAppsOperation.EntitiesDevSupportedAppsQueryOperation(getBuilder().build());
        }
    }
}
