package com.huawei.hiai.pdk.unifiedaccess;

import java.io.InputStream;

/** What a caller of the unified access hears: the result code, then the JSON or audio answer. */
public interface IAccessCallback {
    void onResultCode(int resultCode, String description);

    void onResult(String json);

    /**
     * Both overloads accept a literal null, so such a call needs a cast.
     */
    void onResult(InputStream audio);
}
