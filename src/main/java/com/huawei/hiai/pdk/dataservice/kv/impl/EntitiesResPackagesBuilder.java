/*
 * Provides fluent builders that describe local key-value requests on the t_entities_res_datas
 * table. Each builder fills the row key through mKeys, the payload through mIdsDataValues and the
 * caller uid through mIdsEntitiesMetadataBuilder. Its overridden hooks fix the method name, the
 * argument "local" and the table. Register and update share the update method and the same key
 * fields, while unregister and delete share the delete method. build() on the two private bases
 * wraps the finished base request in a modify or query operation.
 */
package com.huawei.hiai.pdk.dataservice.kv.impl;

import com.huawei.hiai.pdk.dataservice.kv.EntitiesExtensionBaseBuilder;

/**
 * Builders for resource package operations.
 */
public class EntitiesResPackagesBuilder {

    /**
     * Builder for unregistering a resource package.
     */
    public static class LocalUnRegisterBuilder extends CommonModifyBuilder {

        /**
         * Unregistering sends the same delete request as LocalDeleteBuilder, and only res_id can
         * be set as a key.
         */
        public LocalUnRegisterBuilder() {

        }

        /**
         * res_id
         * @param resId res_id
         * @return updatebuilder
         */
        public LocalUnRegisterBuilder setResId(String resId) {
            // Keys go into mKeys under fixed strings. This one is snake_case, unlike camelCase
            // keys such as deviceType set by the register and update builders, so each spelling
            // must be kept as it is.
            mKeys.put("res_id", resId);
            return this;
        }

        /**
         * The uid goes to the metadata builder, not into mKeys, so it is not part of the row key.
         */
        public LocalUnRegisterBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        @Override
        protected void setMethod() {
            // An unregister is a delete: the method name here is the same as in
            // LocalDeleteBuilder.
            mMethod = "ids_kv_local_delete";
        }

        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        @Override
        protected void setDataType() {
            // All five builders in this class target this same table.
            mDataType = "t_entities_res_datas";
        }
    }

    /**
     * Builder for deleting a resource package.
     */
    public static class LocalDeleteBuilder extends CommonModifyBuilder {

        public LocalDeleteBuilder() {

        }


        /**
         * res_id
         * @param resId res_id
         * @return updatebuilder
         */
        public LocalDeleteBuilder setResId(String resId) {
            // The delete carries res_id as its only key, since this builder has no other key
            // setter.
            mKeys.put("res_id", resId);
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

        @Override
        protected void setDataType() {
            mDataType = "t_entities_res_datas";
        }
    }

    /**
     * Builder for registering a resource package.
     */
    public static class LocalRegisterBuilder extends CommonModifyBuilder {

        /**
         * Registering is an update request with the full key set and a value; LocalUpdateBuilder
         * has the same setters and hooks.
         */
        public LocalRegisterBuilder() {

        }

        /**
         * res_id
         * @param resId res_id
         * @return updatebuilder
         */
        public LocalRegisterBuilder setResId(String resId) {
            mKeys.put("res_id", resId);
            return this;
        }


        /**
         * district
         * @param district district
         * @return updatebuilder
         */
        public LocalRegisterBuilder setDistrict(String district) {
            // Each of these keys is added only when its setter is called; this builder adds no key
            // for a setter that is skipped.
            mKeys.put("district", district);
            return this;
        }

        /**
         * deviceType
         * @param deviceType deviceType
         * @return updatebuilder
         */
        public LocalRegisterBuilder setDeviceType(String deviceType) {
            // This key is "deviceType", not the "device_type" used by the supported-apps builders,
            // so the two spellings must not be swapped.
            mKeys.put("deviceType", deviceType);
            return this;
        }

        /**
         * productName
         * @param productName productName
         * @return updatebuilder
         */
        public LocalRegisterBuilder setProductName(String productName) {
            mKeys.put("productName", productName);
            return this;
        }

        /**
         * romVersion
         * @param romVersion romVersion
         * @return updatebuilder
         */
        public LocalRegisterBuilder setRomVersion(String romVersion) {
            mKeys.put("romVersion", romVersion);
            return this;
        }

        /**
         * osVersion
         * @param osVersion osVersion
         * @return updatebuilder
         */
        public LocalRegisterBuilder setOsVersion(String osVersion) {
            mKeys.put("osVersion", osVersion);
            return this;
        }

        /**
         * setValue
         * @param value value
         * @param dataVersion dataVersion
         * @return updatebuilder
         */
        public LocalRegisterBuilder setValue(String value, int dataVersion) {
            // Value and data version are set together on the same mIdsDataValues object, so a
            // value is always given with an explicit version.
            mIdsDataValues.setValue(value);
            mIdsDataValues.setDataVersion(dataVersion);
            return this;
        }
        /**
         * Returns this like the key setters, so calls can be chained before build().
         */
        public LocalRegisterBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }


        @Override
        protected void setMethod() {
            // Register writes through the same update method as LocalUpdateBuilder.
            mMethod = "ids_kv_local_update";
        }

        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        @Override
        protected void setDataType() {
            mDataType = "t_entities_res_datas";
        }
    }
    /**
     * Builder for updating a resource package.
     */
    public static class LocalUpdateBuilder extends CommonModifyBuilder {

        /**
         * Has the same keys, value setter and hooks as LocalRegisterBuilder; in this file the two
         * differ only in their class name.
         */
        public LocalUpdateBuilder() {

        }

        /**
         * res_id
         * @param resId resId
         * @return updatebuilder
         */
        public LocalUpdateBuilder setResId(String resId) {
            mKeys.put("res_id", resId);
            return this;
        }


        /**
         * district
         * @param district district
         * @return updatebuilder
         */
        public LocalUpdateBuilder setDistrict(String district) {
            mKeys.put("district", district);
            return this;
        }

        /**
         * deviceType
         * @param deviceType deviceType
         * @return updatebuilder
         */
        public LocalUpdateBuilder setDeviceType(String deviceType) {
            mKeys.put("deviceType", deviceType);
            return this;
        }

        /**
         * productName
         * @param productName productName
         * @return updatebuilder
         */
        public LocalUpdateBuilder setProductName(String productName) {
            mKeys.put("productName", productName);
            return this;
        }

        /**
         * romVersion
         * @param romVersion romVersion
         * @return updatebuilder
         */
        public LocalUpdateBuilder setRomVersion(String romVersion) {
            mKeys.put("romVersion", romVersion);
            return this;
        }

        /**
         * osVersion
         * @param osVersion osVersion
         * @return updatebuilder
         */
        public LocalUpdateBuilder setOsVersion(String osVersion) {
            mKeys.put("osVersion", osVersion);
            return this;
        }

        /**
         * setValue
         * @param value value
         * @param dataVersion dataVersion
         * @return updatebuilder
         */
        public LocalUpdateBuilder setValue(String value, int dataVersion) {
            // Example: setValue(json, 2) stores json as the value and 2 as its data version in
            // mIdsDataValues.
            mIdsDataValues.setValue(value);
            mIdsDataValues.setDataVersion(dataVersion);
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

        @Override
        protected void setDataType() {
            mDataType = "t_entities_res_datas";
        }
    }

    /**
     * Builder for querying resource packages.
     */
    public static class LocalQueryBuilder extends CommonQueryBuilder {
        /**
         * Extends CommonQueryBuilder, so build() returns a query operation instead of a modify
         * operation.
         */
        public LocalQueryBuilder() {

        }

        /**
         * res_id
         * @param resId resId
         * @return querybuilder
         */
        public LocalQueryBuilder setResId(String resId) {
            // res_id is the only key a query can set here; if it is not called, this builder adds
            // no key.
            mKeys.put("res_id", resId);
            return this;
        }

        public LocalQueryBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }


        @Override
        protected void setMethod() {
            // Query method name; the argument and table match the other builders.
            mMethod = "ids_kv_local_query";
        }

        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        @Override
        protected void setDataType() {
            mDataType = "t_entities_res_datas";
        }
    }

    /**
     * Base builder for modify operations.
     */
    private abstract static class CommonModifyBuilder extends EntitiesExtensionBaseBuilder {
        /**
         * Used to handle creation operations.
         *
         * @return EntitiesResPackagesModifyOperation
         */
        public EntitiesResPackagesOperation.EntitiesResPackagesModifyOperation build() {
            // getBuilder().build() finishes the base request from the fields and hooks set above,
            // and the result is wrapped in a modify operation.
            return new EntitiesResPackagesOperation.EntitiesResPackagesModifyOperation(getBuilder().build());
        }
    }

    /**
     * Base builder for query operations.
     */
    private abstract static class CommonQueryBuilder extends EntitiesExtensionBaseBuilder {
        /**
         * Used to handle creation operations.
         *
         * @return EntitiesResPackagesQueryOperation
         */
        public EntitiesResPackagesOperation.EntitiesResPackagesQueryOperation build() {
            // Same wrapping as the modify base, but into a query operation.
            return new EntitiesResPackagesOperation.EntitiesResPackagesQueryOperation(getBuilder().build());
        }
    }
}
