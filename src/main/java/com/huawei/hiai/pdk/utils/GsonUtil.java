package com.huawei.hiai.pdk.utils;

import com.google.gson.Gson;

/** The SDK's one shared Gson. */
public class GsonUtil {
    /**
     * Built once. Gson is thread-safe, so all callers can share it.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
