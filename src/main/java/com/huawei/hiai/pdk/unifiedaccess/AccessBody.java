/*
 * Holds a request body string with a fixed content type and disposition, and joins them into one
 * text block in toString.
 */
package com.huawei.hiai.pdk.unifiedaccess;

/**
 * access body entity class
 */
public class AccessBody {
    private String mBody;
    private String mContentDisposition;
    private String mContentType;

    public AccessBody() {
        // Both parts are fixed at construction and have no setters; only the body can change.
        mContentType = "application/json; charset=UTF-8";
        mContentDisposition = "form-data; name=\"metadata";
    }

    public void setBody(String body) {
        mBody = body;
    }

    public String getBody() {
        return mBody;
    }

    @Override
    public String toString() {
        StringBuilder builder;
        String bodyString;
        builder = new StringBuilder();
        // Each label is followed directly by its value, then the body; an unset body appends the
        // text null.
        bodyString = builder.append("Content-Disposition").append(mContentDisposition)
                .append("content-type").append(mContentType).append(mBody).toString();
        return bodyString;
    }
}
