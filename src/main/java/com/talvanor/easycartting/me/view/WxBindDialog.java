/*
 * Starts binding a WeChat account. On bind it checks that WeChat is installed, marks the shared
 * App.app.WXType as 1 and sends an authorization request with scope snsapi_userinfo through the
 * app-wide API. The dialog then closes and the reply is handled outside it.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Binding a WeChat account to me: "bind" asks WeChat, whose answer WXEntryActivity binds.
 */
public class WxBindDialog extends Dialog {

    public WxBindDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weixin_bind);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_bind).setOnClickListener(v -> {
            // Without WeChat installed, the dialog stays open and no request is sent.
            if (!App.app.api.isWXAppInstalled()) {
                Toast.makeText(getContext(), "您还没有安装微信", Toast.LENGTH_LONG).show();
                return;
            }
            // The shared type is set before sendReq, so it is already in place when WeChat
            // answers.
            App.app.WXType = 1;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "easycartting_bind";
            App.app.api.sendReq(req);
            dismiss();
        });
    }
}
