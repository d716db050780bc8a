/*
 * Plain mutable holder for the parameters of an access request, with one validation method. The
 * string fields stay null until set. The two int fields default to 0, so an unset device type or
 * person cannot be told apart from 0. checkRequiredParameter checks five of the ten fields, logs
 * the first one that is missing and stops.
 */
package com.huawei.hiai.pdk.unifiedaccess;

import android.text.TextUtils;

import com.huawei.hiai.pdk.utils.HiAILog;

/**
 * access information
 */
public class AccessInfo {
    private static final String TAG = "AccessInfo";

    private String mMessageName;

    private String mDeviceId;

    private String mToken;

    /**
     * Default 0 when unset; no check covers it.
     */
    private int mDeviceType;

    private String mLanguage;

    private int mPerson;

    private String mUrl;

    private String mReceiver;

    private String mSender;

    private String mJsonBody;

    public void setReceiver(String receiver) {
        mReceiver = receiver;
    }

    public void setMessageName(String messageName) {
        mMessageName = messageName;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setBody(String jsonBody) {
        mJsonBody = jsonBody;
    }

    public void setToken(String token) {
        mToken = token;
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

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    public String getReceiver() {
        return mReceiver;
    }

    public String getMessageName() {
        return mMessageName;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getJsonBody() {
        return mJsonBody;
    }

    public String getToken() {
        return mToken;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public int getPerson() {
        return mPerson;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getSender() {
        return mSender;
    }

    /**
     * Checks run in the order receiver, message name, device id, URL, token, and return at the
     * first failure. For example, with receiver set and message name null, only the message name
     * error is logged and the rest is not checked. Body, language, sender, device type and person
     * are never checked.
     */
    public boolean checkRequiredParameter() {
        // Only null is rejected for the first four fields, so an empty string passes.
        if (getReceiver() == null) {
            HiAILog.e(TAG, "receiver parameter is empty");
            return false;
        }
        if (getMessageName() == null) {
            HiAILog.e(TAG, "message name parameter is empty");
            return false;
        }
        if (getDeviceId() == null) {
            HiAILog.e(TAG, "device ID parameter is empty");
            return false;
        }
        if (getUrl() == null) {
            HiAILog.e(TAG, "URL parameter is empty");
            return false;
        }

        // TextUtils.isEmpty rejects both null and an empty token.
        if (TextUtils.isEmpty(getToken())) {
            HiAILog.e(TAG, "AccessToken is empty");
            return false;
        }

        return true;
    }
}
