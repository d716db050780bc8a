package com.alibaba.sdk.android.oss.model;

/** Stand-in for Aliyun OSS's upload result: the status and the stored object's ETag (its MD5). */
public class PutObjectResult {
    private final int statusCode;
    private final String eTag;

    public PutObjectResult(int statusCode, String eTag) {
        this.statusCode = statusCode;
        this.eTag = eTag;
    }
}
