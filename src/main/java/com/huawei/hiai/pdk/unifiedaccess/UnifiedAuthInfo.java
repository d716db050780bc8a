/*
 * Holds a request token with an absolute expiry time in epoch milliseconds, which is computed from
 * a relative lifetime when it is set.
 */
package com.huawei.hiai.pdk.unifiedaccess;

import com.huawei.hiai.pdk.utils.HiAILog;

/**
 * 鉴权令牌类
 */

public class UnifiedAuthInfo {
    private static final String TAG = "UnifiedAuthInfo";

    private String mToken;

    /**
     * Stays 0 until setExpiredTime runs, so isTokenExpired reports true before then.
     */
    private long mExpiredTime;

    /**
     * 设置请求令牌
     *
     * @param token 请求令牌
     */
    public void setToken(String token) {
        this.mToken = token;
    }

    /**
     * 获取请求令牌
     *
     * @return 请求令牌
     */
    public String getToken() {
        return this.mToken;
    }

    /**
     * 设置有效时间
     *
     * @param expiredTime 表示校验时间的相对值，需要将其转换为绝对值，传的是token的存在时间毫秒数
     */
    public void setExpiredTime(long expiredTime) {
        // Example: a lifetime of 3600000 set at time T expires at T + 3600000; calling this again
        // counts from the new current time.
        this.mExpiredTime = expiredTime + System.currentTimeMillis();
    }

    /**
     * 获取有效时间
     *
     * @return 有效时间
     */
    public long getExpiredTime() {
        return this.mExpiredTime;
    }

    /**
     * 令牌是否过期
     *
     * @return 是/否过期
     */
    public boolean isTokenExpired() {
        long currentTime = System.currentTimeMillis();
        HiAILog.d(TAG, "check current time: " + currentTime + ", expired time is: " + this.mExpiredTime);
        // The check is strictly greater, so the token still counts as valid in the exact
        // millisecond it expires.
        return (currentTime > this.mExpiredTime) ? true : false;
    }
}
