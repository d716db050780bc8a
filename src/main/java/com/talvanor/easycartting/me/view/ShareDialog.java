/*
 * Share sheet for a link built from the signed-in user's id. onCreate chooses one of two link
 * forms by comparing CommonUrl.BaseUrl with a fixed address, then appends the Base64 of the user
 * id. The options copy the link to the clipboard, send it as a web page to a WeChat chat through
 * App.app.api, or share it to QQ through a lazily created Tencent instance, with this dialog
 * receiving the result. The QQ path uses the Activity given to the two-argument constructor.
 */
package com.talvanor.easycartting.me.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.CommonUrl;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class ShareDialog extends Dialog implements IUiListener {

    /**
     * Created on the first QQ tap and reused afterwards.
     */
    private Tencent mTencent;
    /**
     * Set only by the Activity constructor. The one-argument constructor leaves it null, and
     * shareToQQ receives it as it is.
     */
    Activity activity;

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
    }


    /**
     * Built once in onCreate, so it carries the user id as it was when the dialog was first
     * created.
     */
    String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        // The two branches differ only in the link path. Both end with the encoded user id, and
        // App.app.userData must be set before the dialog is created.
        if (CommonUrl.BaseUrl.equals("https://www.shop.example/")){
            shareUrl = "https://www.shop.example/buyplan/?userId=" + base64Encode(App.app.userData.getId());
        }else {
            shareUrl = "https://www.shop.example/share/?userId=" + base64Encode(App.app.userData.getId());
        }
    }


    @OnClick({R.id.iv_close, R.id.ll_copy, R.id.ll_wx, R.id.ll_qq})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_copy:
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", shareUrl));
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_LONG).show();
                dismiss();
                break;
            case R.id.ll_wx:
                // Without WeChat it shows a toast and returns without dismissing, so the user can
                // still pick another option.
                if (!App.app.api.isWXAppInstalled()) {
                    Toast.makeText(getContext(), "您还没有安装微信", Toast.LENGTH_LONG).show();
                    return;
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = getContext().getString(R.string.app_name);
                msg.description = "好友向您分享了日常买菜物品，快打开看看吧";
                // The logo is decoded on every tap and recycled inside bmpToByteArray once it has
                // been compressed into the thumbnail bytes.
                Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.applogo);
                msg.thumbData = bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage";
                req.message = msg;
                // WXSceneSession sends to a single chat, not to the public timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                App.app.api.sendReq(req);
                dismiss();
                break;
            case R.id.ll_qq:
                // Lazy creation means the QQ SDK is set up only when this option is used.
                if (mTencent == null) {
                    mTencent = Tencent.createInstance(getContext().getString(R.string.tencentAPP_ID), getContext());
                }
                if (mTencent.isSessionValid()) {
                    Toast.makeText(getContext(), "您还没有安装qq", Toast.LENGTH_LONG).show();
                } else {
                    Bundle params = new Bundle();
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, "好友向您分享了日常买菜物品，快打开看看吧");
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getContext().getString(R.string.app_name));
                    // The result comes back through this dialog's onComplete or onError. The
                    // dialog is dismissed at once, and those callbacks still use its context.
                    mTencent.shareToQQ(activity, params, ShareDialog.this);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = LinearLayout.LayoutParams.MATCH_PARENT;
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Docks the full-width window to the bottom of the screen. It is set after super.show(),
        // like the size, so it applies on every show.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(attributes);
    }


    /**
     * Compresses the bitmap to PNG, which is lossless, so the quality value of 100 has no effect.
     * With needRecycle true the bitmap is recycled and the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied by
            // toByteArray.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Base64.DEFAULT encodes the UTF-8 bytes of the id. A null id throws when getBytes is called
     * on it.
     */
    private String base64Encode(String value) {
        try {
            byte[] bytes = value.getBytes("UTF-8");
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Called by the QQ SDK after shareToQQ succeeds, which shows a toast. onError shows another
     * toast and onCancel does nothing.
     */
    @Override
    public void onComplete(Object o) {
        Toast.makeText(getContext(), "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(getContext(), "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {

    }
}
