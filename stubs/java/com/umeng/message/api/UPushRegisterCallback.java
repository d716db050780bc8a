package com.umeng.message.api;

/** Stand-in for Umeng push's registration callback. */
public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
