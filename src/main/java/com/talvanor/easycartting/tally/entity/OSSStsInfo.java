/*
 * Read-only holder of temporary OSS credentials: key id, secret, security token and expiration.
 * The fields have no setters and are only read through getters.
 */
package com.talvanor.easycartting.tally.entity;

/**
 * Temporary OSS credentials.
 */
public class OSSStsInfo {
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    long expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
