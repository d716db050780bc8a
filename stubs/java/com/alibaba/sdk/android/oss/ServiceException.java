package com.alibaba.sdk.android.oss;

/** Stand-in for Aliyun OSS's service-side failure, with its HTTP status and error code. */
public class ServiceException extends Exception {
    private final int statusCode;
    private final String errorCode;

    /**
     * Status and error code have no getters here, unlike the SDK's exception.
     */
    public ServiceException(int statusCode, String message, String errorCode) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }
}
