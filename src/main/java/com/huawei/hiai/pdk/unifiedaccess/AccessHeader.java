/*
 * Collects the header values for a request and turns them into a string map. The constructor fills
 * fixed defaults and draws fresh random session and message ids, so each instance stands for a
 * separate session and message. Setters override single values. toMap always emits twelve keys and
 * adds device type, language and person only if they were set.
 */
package com.huawei.hiai.pdk.unifiedaccess;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * access head Information
 */
public class AccessHeader {
    /**
     * The boxed Integer stays null until setDeviceType is called, which lets toMap leave the key
     * out; the same applies to mPerson.
     */
    private Integer mDeviceType;
    private String mLanguage;
    private String mMessageName;
    private Integer mPerson;
    private String mReceiver;
    private String mSender;
    private String mDeviceId;
    private String mToken;
    private String mSessionId;
    private String mInteractionId;
    private String mMessageId;
    private String mLocate;
    private String mAppVersion;
    private String mEmuiVersion;
    private String mContentType;

    public AccessHeader() {
        mSender = "APP";
        mDeviceId = "demo";
        mToken = "Bearer ";
        // Both ids stay fixed for the life of the object, so reusing one header reuses its session
        // and message ids.
        mSessionId = UUID.randomUUID().toString();
        mInteractionId = "1";
        mMessageId = UUID.randomUUID().toString();
        mLocate = "CN";
        mAppVersion = "10-0";
        mEmuiVersion = "11-0";
        mContentType = "multipart/form-data; boundary=hivoice-boundary";
    }

    public void setMessageName(String messageName) {
        mMessageName = messageName;
    }

    public String getMessageName() {
        return mMessageName;
    }

    public void setReceiver(String receiver) {
        mReceiver = receiver;
    }

    public void setToken(String token) {
        // This appends to the held value instead of replacing it: the first call gives the prefix
        // plus the token, and a second call appends again.
        mToken = mToken + token;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public void setPerson(int person) {
        mPerson = person;
    }

    public String getToken() {
        return mToken;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        // These twelve keys are added even when their value is null, such as receiver or message
        // name before their setters run.
        result.put("messageName", mMessageName);
        result.put("sender", mSender);
        result.put("receiver", mReceiver);
        result.put("deviceId", mDeviceId);
        result.put("token", mToken);
        result.put("sessionId", mSessionId);
        result.put("interactionId", mInteractionId);
        result.put("messageId", mMessageId);
        result.put("locate", mLocate);
        result.put("app-version", mAppVersion);
        result.put("EMUI-version", mEmuiVersion);
        result.put("content-type", mContentType);

        // Optional keys are left out rather than mapped to null when never set.
        if (mDeviceType != null) {
            result.put("deviceType", mDeviceType.toString());
        }

        if (mLanguage != null) {
            result.put("language", mLanguage);
        }

        if (mPerson != null) {
            result.put("person", mPerson.toString());
        }

        return result;
    }

    @Override
    public String toString() {
        // Only the session id is printed; the token and the other fields stay out of the text.
        return "AccessHeader{" + "mSessionId='" + mSessionId + '\'' + '}';
    }
}
