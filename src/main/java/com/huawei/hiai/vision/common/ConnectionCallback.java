package com.huawei.hiai.vision.common;

/** Told whether the connection to the HiAI engine service was made or lost. */
public interface ConnectionCallback {
    void onServiceConnect();

    /**
     * VisionBase.init also calls this when binding fails or the binder holds no plugin service.
     */
    void onServiceDisconnect();
}
