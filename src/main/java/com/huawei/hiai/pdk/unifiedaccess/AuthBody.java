/*
 * Builds a two-field JSON object string from the ak and sk values by plain string concatenation.
 */
package com.huawei.hiai.pdk.unifiedaccess;

/**
 * authentication body entity class
 */
public class AuthBody {
    private static final String AUTHENTICATION_AK_NAME = "ak";
    private static final String AUTHENTICATION_SK_NAME = "sk";
    private String mAkValue;
    private String mSkValue;
    private String mAkName;
    private String mSkName;

    public AuthBody() {
        mAkName = AUTHENTICATION_AK_NAME;
        mSkName = AUTHENTICATION_SK_NAME;
    }

    public void setAuthenticationAkValue(String akValue) {
        mAkValue = akValue;
    }

    public void setAuthenticationSkValue(String skValue) {
        mSkValue = skValue;
    }

    @Override
    public String toString() {
        // Values are inserted verbatim with no escaping, so they must not contain quotes or
        // backslashes for the result to stay valid JSON; an unset value appears as the quoted text
        // null.
        return "{\"" + mAkName + "\":\"" + mAkValue + "\"," + "\"" + mSkName + "\":\"" + mSkValue + "\"}";
    }
}
