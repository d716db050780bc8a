package com.huawei.hiai.asr;

/**
 * The client's listener for an asr engine, handed to ISdkAsrEngine.init and deleteUserData. No
 * file in the build calls it; the engine that does stays out.
 */
public interface AsrListener {
}
