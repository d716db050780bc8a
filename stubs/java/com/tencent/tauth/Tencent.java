package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;

/**
 * Stand-in for Tencent's QQ share service (not rebuilt): there is no QQ login session here, and a
 * share answers the listener at once: complete when the share names a title and a link, an error otherwise.
 */
public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        // Always false here, unlike the SDK, which checks the login.
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String url = params.getString(QQShare.SHARE_TO_QQ_TARGET_URL);
        if (appId == null || appId.isEmpty() || url == null || url.isEmpty() || params.getString(QQShare.SHARE_TO_QQ_TITLE) == null) {
            listener.onError(new UiError(-6, "share parameters are incomplete", null));
        } else {
            listener.onComplete(params);
        }
    }
}
