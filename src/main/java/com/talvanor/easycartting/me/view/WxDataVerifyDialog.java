package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.CircleImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Proving it is me with the WeChat account bound to me: the account is shown, and "verify" asks
 * WeChat, whose answer WXEntryActivity checks before opening the new-phone screen.
 */
public class WxDataVerifyDialog extends Dialog {
    @BindView(R.id.iv_photo)
    CircleImageView iv_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;

    public WxDataVerifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weixin_verify);
        ButterKnife.bind(this);
        // Filled once in onCreate, showing the bound account so the user can check it is theirs
        // before verifying.
        tv_name.setText(App.app.userData.getWxnickname());
        GlideUtil.loadCircleImage(App.app.userData.getWxavatar(), App.app.userData.getPosType(), iv_photo);
    }

    @OnClick({R.id.tv_verify})
    void OnClick(View view) {
        // Without WeChat installed nothing is sent and the dialog stays open.
        if (!App.app.api.isWXAppInstalled()) {
            Toast.makeText(getContext(), "您还没有安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        // Any type but 1 (bind) and 2 (cancel the account) is a verification.
        App.app.WXType = 3;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes this back; it differs from the bind request's state.
        req.state = "easycartting_verify";
        App.app.api.sendReq(req);
        dismiss();
    }
}
