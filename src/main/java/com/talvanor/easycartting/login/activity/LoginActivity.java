/*
 * Offers three ways in, sharing stored preferences for the fingerprint option. A phone number that
 * passes the format check is sent a code through Connector; on success the code screen opens for a
 * result, and a RESULT_OK reply closes this screen. The WeChat path only sends an authorisation
 * request to the installed app. The fingerprint path runs a system biometric prompt and, on
 * success, hands the stored refresh token to MainActivity.restore, which opens home or calls back
 * here on failure.
 */
package com.talvanor.easycartting.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sign-in: a phone number and the code sent to it, WeChat, or a fingerprint that reopens the
 * stored session of the user who set fingerprint login.
 */
public class LoginActivity extends BaseActivity {
    /**
     * The request code that onActivityResult matches to recognise the code screen's reply.
     */
    private static final int VERIFY_CODE = 1;
    EditText et_phone;
    View ll_fingerprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_phone = findViewById(R.id.et_phone);
        ll_fingerprint = findViewById(R.id.ll_fingerprint);
        findViewById(R.id.tv_getcode).setOnClickListener(v -> sendCode());
        findViewById(R.id.ll_wx).setOnClickListener(v -> loginWX());
        ll_fingerprint.setOnClickListener(v -> loginFingerprint());
        // Fingerprint login is offered only while its user's session is still stored.
        if (SharePreference.getBoolean("hasSetFingerprintLogin") && SharePreference.getString("token") != null) {
            ll_fingerprint.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_fingerprint_phone)).setText(SharePreference.getString("fingerprintLoginPhone"));
            GlideUtil.loadCircularImage(SharePreference.getString("fingerprintLoginAvatar"), (ImageView) findViewById(R.id.iv_fingerprint_photo));
        } else {
            ll_fingerprint.setVisibility(View.GONE);
        }
    }

    private void sendCode() {
        String phone = et_phone.getText().toString().trim();
        // Only 11 digits starting with 1 pass: "13800000000" passes, while a 10-digit number or
        // one starting with 2 gets a toast and no request.
        if (!phone.matches("1\\d{10}")) {
            showToast("请输入正确的手机号");
            return;
        }
        // OkHttp runs these callbacks off the UI thread, so every view or toast change goes
        // through runOnUiThread.
        Connector.sendLoginMessage(phone, 1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the callback thread before switching to the UI
                // thread, which keeps that blocking read off the main thread.
                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                runOnUiThread(() -> {
                    if (baseEntity.isOK()) {
                        // The number goes along as "phonenumber", and VERIFY_CODE ties the reply
                        // back to onActivityResult.
                        startActivityForResult(new Intent(getApplicationContext(), VerifyCodeActivity.class).putExtra("phonenumber", phone), VERIFY_CODE);
                    } else {
                        showToast(baseEntity.getMessage());
                    }
                });
            }
        });
    }

    /** Asks WeChat to sign in; its answer comes to WXEntryActivity, which logs in with the code. */
    private void loginWX() {
        if (!App.app.api.isWXAppInstalled()) {
            showToast("您还没有安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "easycartting_login";
        // The request goes through the shared API object on App.
        App.app.api.sendReq(req);
    }

    private void loginFingerprint() {
        // The main executor makes the callbacks run on the UI thread, so they can change views
        // directly.
        BiometricPrompt prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                // If the stored session can't be restored, the fingerprint entry is hidden and a
                // toast asks the user to log in again; MainActivity.restore has already cleared
                // the token when the server refuses it.
                MainActivity.restore(LoginActivity.this, SharePreference.getString("token"),
                        new Intent(getApplicationContext(), OwnerActivity.class), () -> {
                            ll_fingerprint.setVisibility(View.GONE);
                            showToast("登录已失效，请重新登录");
                        });
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                // Errors, including the user pressing the negative button, show only as a toast
                // and leave the screen as it is.
                showToast(errString.toString());
            }
        });
        // The prompt builder requires negative button text when device credentials aren't allowed,
        // which is why "取消" is set.
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle("指纹登录")
                .setSubtitle(SharePreference.getString("fingerprintLoginPhone"))
                .setNegativeButtonText("取消")
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code screen opens home itself on success.
        if (requestCode == VERIFY_CODE && resultCode == RESULT_OK) {
            // Finishing keeps the login screen out of the back stack behind home.
            finish();
        }
    }
}
