/*
 * Holds the header values for a token generation request, with a fixed message name and other
 * defaults. Only the device id and receiver are set from outside. A random session id is drawn per
 * instance and can be renewed. toMap turns everything into a string map.
 */
package com.huawei.hiai.pdk.unifiedaccess;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * credential information
 */
public class AuthHeader {
    private String mMessageName;
    private String mSender;
    private String mReceiver;
    private String mDeviceId;
    private String mSessionId;
    private String mInteractionId;
    private String mLocate;
    private String mAppVersion;
    private String mContentType;

    public AuthHeader() {
        mMessageName = "generateToken";
        mSender = "APP";
        mSessionId = UUID.randomUUID().toString();
        mInteractionId = "1";
        mLocate = "CN";
        mAppVersion = "11-0";
        mContentType = "multipart/form-data; boundary=hivoice-boundary";
    }

    /**
     * It takes no argument and replaces the session id with a new random UUID, so a reused header
     * can get a fresh session.
     */
    public void setSessionId() {
        mSessionId = UUID.randomUUID().toString();
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setReceiver(String receiver) {
        mReceiver = receiver;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getReceiver() {
        return mReceiver;
    }

    /**
     * Always nine entries; device id and receiver map to null until their setters run.
     */
    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        result.put("messageName", mMessageName);
        result.put("sender", mSender);
        result.put("receiver", mReceiver);
        result.put("deviceId", mDeviceId);
        result.put("sessionId", mSessionId);
        result.put("interactionId", mInteractionId);
        result.put("locate", mLocate);
        result.put("appVersion", mAppVersion);
        result.put("content-type", mContentType);

        return result;
    }

    @Override
    public String toString() {
        // Only the session id is printed, not the device id or receiver.
        return "AuthHeader{" + "mSessionId='" + mSessionId + '\'' + '}';
    }
}
