/*
 * Settings screen whose controls work independently. The text size is kept both in
 * App.app.textSizeType and in preferences, and showTextSize highlights whichever of the three size
 * views matches it. The message switch is sent to the server and stored in userData only after the
 * server accepts it; failed() flips the switch back otherwise. The fingerprint switch only touches
 * local preferences. Account cancelling hands off to the WeChat SDK, and logging out clears the
 * activity stack before opening login.
 */
package com.talvanor.easycartting.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.biometric.BiometricManager;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.login.activity.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Settings: currency, text size, push messages, fingerprint login, cancelling the account (proved
 * with WeChat) and logging out.
 */
public class SetActivity extends BaseActivity {
    /**
     * The index into this array is the stored size type (0, 1 or 2), so the order must match the
     * views in the layout.
     */
    private static final int[] TEXT_SIZE_IDS = {R.id.tv_size0, R.id.tv_size1, R.id.tv_size2};
    Switch sw_message;
    Switch sw_fingerprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.ll_currency).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), CurrencyActivity.class)));
        for (int i = 0; i < TEXT_SIZE_IDS.length; i++) {
            // The loop variable i changes, so a lambda cannot capture it; this final copy gives
            // each view its own index.
            int type = i;
            findViewById(TEXT_SIZE_IDS[i]).setOnClickListener(v -> setTextSize(type));
        }
        showTextSize();
        sw_message = findViewById(R.id.sw_message);
        // The server keeps 1 for on, and any other value shows the switch as off.
        sw_message.setChecked(App.app.userData.getMsgConfig() == 1);
        // The listener is set after setChecked, so filling in the first state sends no request.
        sw_message.setOnCheckedChangeListener(this::setMessage);
        sw_fingerprint = findViewById(R.id.sw_fingerprint);
        sw_fingerprint.setChecked(SharePreference.getBoolean("hasSetFingerprintLogin"));
        sw_fingerprint.setOnCheckedChangeListener(this::setFingerprint);
        findViewById(R.id.tv_cancel_account).setOnClickListener(v -> cancelAccount());
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            App.app.logout();
            startActivity(new Intent(getApplicationContext(), LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
    }

    /** Kept under "textSizeType"; screens opened from now on use it. */
    private void setTextSize(int type) {
        // showTextSize reads the value in memory, while the preference keeps it across launches.
        App.app.textSizeType = type;
        SharePreference.putInt("textSizeType", type);
        showTextSize();
        showToast("字体大小已设置，重新打开页面后生效");
    }

    private void showTextSize() {
        for (int i = 0; i < TEXT_SIZE_IDS.length; i++) {
            // One view is selected when the type is 0 to 2, and none for any other value.
            findViewById(TEXT_SIZE_IDS[i]).setSelected(i == App.app.textSizeType);
        }
    }

    private void setMessage(CompoundButton button, boolean on) {
        // The switch already shows the new state here; the server's answer confirms or undoes it
        // afterwards.
        Connector.setMsgConfig(on ? 1 : 0, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> failed(button, on, "设置失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                runOnUiThread(() -> {
                    if (baseEntity.isOK()) {
                        App.app.userData.setMsgConfig(on ? 1 : 0);
                    } else {
                        failed(button, on, baseEntity.getMessage());
                    }
                });
            }
        });
    }

    /** Puts the switch back without answering its change again. */
    private void failed(CompoundButton button, boolean on, String message) {
        showToast(message);
        // The listener is detached first because setChecked(!on) would otherwise call setMessage
        // again and send the opposite request.
        button.setOnCheckedChangeListener(null);
        button.setChecked(!on);
        button.setOnCheckedChangeListener(this::setMessage);
    }

    /** On only where the device can check a fingerprint; it keeps the user it is for. */
    private void setFingerprint(CompoundButton button, boolean on) {
        // Only switching on is checked, and switching off goes straight through. Any result other
        // than BIOMETRIC_SUCCESS means no hardware or no enrolled fingerprint.
        if (on && BiometricManager.from(this).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
            showToast("设备不支持或还没有录入指纹");
            // setChecked(false) calls setFingerprint again with on false, which passes the check
            // and stores false under hasSetFingerprintLogin.
            button.setChecked(false);
            return;
        }
        SharePreference.putBoolean("hasSetFingerprintLogin", on);
        if (on) {
            // Switching off clears only the flag; these three keys keep the last values stored.
            SharePreference.putString("fingerprintLoginId", App.app.userData.getId());
            SharePreference.putString("fingerprintLoginPhone", App.app.userData.getPhone());
            SharePreference.putString("fingerprintLoginAvatar", App.app.userData.getAvatar());
        }
    }

    /** The account is cancelled once WeChat proves it is mine (WXEntryActivity, type 2). */
    private void cancelAccount() {
        if (!App.app.api.isWXAppInstalled()) {
            showToast("您还没有安装微信");
            return;
        }
        // Set before sendReq because the WeChat result comes back later, on another entry point.
        App.app.WXType = 2;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string is sent with the auth request so that the answer can be matched to it.
        req.state = "easycartting_cancel";
        App.app.api.sendReq(req);
    }
}
