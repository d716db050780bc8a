package com.huawei.hiai.vision.common;

/** Receives an asynchronous detection's result, its error code, or its progress. */
public interface VisionCallback<T> {
    void onResult(T result);

    void onError(int errorCode);

    /**
     * Reports how far a running detection has got.
     */
    void onProcessing(float progress);
}
