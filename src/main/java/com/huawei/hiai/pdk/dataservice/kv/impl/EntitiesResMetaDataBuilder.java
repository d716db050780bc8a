package com.huawei.hiai.pdk.dataservice.kv.impl;

import com.huawei.hiai.pdk.dataservice.kv.EntitiesExtensionBaseBuilder;

/**
 * Used to create resource metadata operation objects.
 *
 */
public class EntitiesResMetaDataBuilder {
    /**
     * Used to create objects.
     */
    public static class LocalQueryBuilder extends CommonQueryBuilder {
        /**
         * Query may filter by "res_id", "domain" and "origin_id"; delete offers only "res_id" and
         * "origin_id".
         */
        public LocalQueryBuilder() {

        }

        /**
         * picture id
         *
         * @param resId picture id
         * @return Builder
         */
        public LocalQueryBuilder setResId(String resId) {
            mKeys.put("res_id", resId);
            return this;
        }

        /**
         * Filter key used only on query; LocalDeleteBuilder has no matching setter.
         */
        public LocalQueryBuilder setDomain(String domain) {
            mKeys.put("domain", domain);
            return this;
        }

        /**
         * data source id
         *
         * @param originId data source id
         * @return Builder
         */
        public LocalQueryBuilder setOriginId(String originId) {
            // Together with "res_id", this gives the keys that LocalDeleteBuilder matches on.
            mKeys.put("origin_id", originId);
            return this;
        }

        /**
         * Query capability interface.
         */
        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_query";
        }

        /**
         * Invoked.
         */
        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        /**
         * Table name.
         */
        @Override
        protected void setDataType() {
            mDataType = "t_entities_origin_datas";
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
         * Delete targets the same table as LocalQueryBuilder but is built through
         * CommonModifyBuilder below.
         */
        public LocalDeleteBuilder() {

        }

        /**
         * picture id
         *
         * @param resId picture id
         * @return Builder
         */
        public LocalDeleteBuilder setResId(String resId) {
            mKeys.put("res_id", resId);
            return this;
        }

        /**
         * data source id
         *
         * @param originId data source id
         * @return Builder
         */
        public LocalDeleteBuilder setOriginId(String originId) {
            mKeys.put("origin_id", originId);
            return this;
        }

        /**
         * Delete capability interface.
         */
        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_delete";
        }

        /**
         * Invoked.
         */
        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        /**
         * Table name.
         */
        @Override
        protected void setDataType() {
            mDataType = "t_entities_origin_datas";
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
         * Create operation objects for the resource metadata.
         *
         * @return operation objects for the resource metadata EntitiesContactsModifyOperation
         */
        public EntitiesContactsOperation.EntitiesContactsModifyOperation build() {
            // Wraps the call in the contacts modify operation type rather than a resource metadata
            // one, so callers receive EntitiesContactsModifyOperation.
            return new EntitiesContactsOperation.EntitiesContactsModifyOperation(getBuilder().build());
        }
    }

    /**
     * Used to create objects.
     */
    private abstract static class CommonQueryBuilder extends EntitiesExtensionBaseBuilder {
        /**
         * Create operation objects for the resource metadata.
         *
         * @return operation objects for the resource metadata EntitiesResMetaDatasQueryOperation
         */
        public EntitiesResMetaDataOperation.EntitiesResMetaDatasQueryOperation build() {
            // Query results are handled by EntitiesResMetaDataOperation.
            return new EntitiesResMetaDataOperation.EntitiesResMetaDatasQueryOperation(getBuilder().build());
        }
    }
}
