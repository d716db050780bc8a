package com.alibaba.sdk.android.oss.common.auth;

/** Stand-in for Aliyun OSS's credential source. */
public interface OSSCredentialProvider {
    String getAccessKeyId();

    String getSecurityToken();
}
