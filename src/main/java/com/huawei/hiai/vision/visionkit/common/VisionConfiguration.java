/*
 * Base of the detector configurations, built with a self-typed builder. A subclass builder extends
 * Builder<T>, returns itself from self() so that chained setters keep the subclass type, and
 * passes itself to the protected constructor, which copies the five values once. getParam then
 * packs them into a new Bundle under fixed keys on each call. Only the process mode stays writable
 * after construction, since it is protected and not final.
 */
package com.huawei.hiai.vision.visionkit.common;

import android.os.Bundle;

/**
 * What every detector configuration carries: the caller's identity and the process mode. getParam
 * gives a fresh bundle that subclasses add their own keys to.
 */
public abstract class VisionConfiguration {
    protected int mProcessMode;
    private final int mAppType;
    private final String mClientPkgName;
    private final int mClientState;
    private final String mClientVersion;

    protected VisionConfiguration(Builder<?> builder) {
        mProcessMode = builder.mProcessMode;
        mAppType = builder.mAppType;
        mClientPkgName = builder.mClientPkgName;
        mClientState = builder.mClientState;
        mClientVersion = builder.mClientVersion;
    }

    /**
     * Values never set on the builder go in as null for the strings and 0 for the ints.
     */
    public Bundle getParam() {
        Bundle param = new Bundle();
        param.putInt("app_type", mAppType);
        param.putInt("process_mode", mProcessMode);
        param.putString("client_pkg_name", mClientPkgName);
        param.putInt("client_state", mClientState);
        param.putString("client_version", mClientVersion);
        return param;
    }

    public int getProcessMode() {
        return mProcessMode;
    }

    /**
     * T is the concrete builder, so setAppType(...) can be followed in the same chain by a setter
     * that only the subclass declares, with no cast.
     */
    public abstract static class Builder<T extends Builder<T>> {
        protected int mProcessMode;
        private int mAppType;
        private String mClientPkgName;
        private int mClientState;
        private String mClientVersion;

        public T setAppType(int appType) {
            mAppType = appType;
            return self();
        }

        public T setProcessMode(int processMode) {
            mProcessMode = processMode;
            return self();
        }

        public T setClientPkgName(String clientPkgName) {
            mClientPkgName = clientPkgName;
            return self();
        }

        public T setClientState(int clientState) {
            mClientState = clientState;
            return self();
        }

        public T setClientVersion(String clientVersion) {
            mClientVersion = clientVersion;
            return self();
        }

        /**
         * Each concrete builder returns this; the setters rely on it to continue a chain.
         */
        protected abstract T self();
    }
}
