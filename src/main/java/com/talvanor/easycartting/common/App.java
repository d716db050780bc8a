package com.talvanor.easycartting.common;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.ocr.sdk.OCR;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.common.util.push.PushHelper;
import com.talvanor.easycartting.login.entity.UserData;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: holds the signed-in session and the SDK clients that every screen shares.
 */
public class App extends Application {
    /** WeChat open-platform app id, registered with the WeChat SDK. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Set in onCreate, so it is null until the application is created; Connector and
     * MyContextWrapper check for that.
     */
    public static App app;

    /** The signed-in user; null means nobody is signed in. */
    public UserData userData;
    /** Currency symbol of userData's currency. */
    public String currency = "￥";
    /** 0 standard, 1 large, 2 extra large; kept under "textSizeType". */
    public int textSizeType;
    /** Access token of this session, sent with every call; the refresh token is kept under "token". */
    public String token;
    public long expiresTime;
    /** Umeng push device token. */
    public String deviceToken;
    public BDLocation location;
    /** What a WeChat auth answer is for once signed in: 1 bind, 2 cancel the account, other verify. */
    public int WXType;
    public IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so the SDKs started below can already reach App.app.
        app = this;
        // Read once here; the setting's later changes must update this field too, or
        // MyContextWrapper keeps the old size.
        textSizeType = SharePreference.getInt("textSizeType");
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
        OCR.getInstance(this);
        PushHelper.init(this);
    }

    /** Ends the session: the user, the tokens and the stored refresh token. */
    public void logout() {
        userData = null;
        token = null;
        expiresTime = 0;
        // Without this the stored refresh token outlives the sign-out.
        SharePreference.putString("token", null);
    }
}
