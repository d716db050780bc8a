package com.alibaba.sdk.android.oss;

/** Stand-in for Aliyun OSS's client-side failure (here: the file to upload can't be read). */
public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
