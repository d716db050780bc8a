/*
 * Collects a nickname, plus an address picked on LocationActivity for role 1, confirms them in a
 * dialog, and then registers through Connector with the phone number and WeChat code from the
 * incoming LoginInfo. A successful answer carries a session, which MainActivity.openSession stores
 * before loading the user and opening home in a fresh task. The loading spinner brackets the
 * register request, and each failure leaves the user on this screen with a toast.
 */
package com.talvanor.easycartting.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.login.entity.LoginEntity;
import com.talvanor.easycartting.login.entity.LoginInfo;
import com.talvanor.easycartting.login.entity.MyLocation;
import com.talvanor.easycartting.login.view.CompileUserDataHintDialog;
import com.talvanor.easycartting.me.activity.LocationActivity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Completes a new account in the chosen role (1 employer, 2 housekeeper): a nickname and, for an
 * employer, the home address; then creates it for the phone or WeChat account just checked and
 * signs in.
 */
public class RegisterActivity extends BaseActivity {
    /**
     * The request code that onActivityResult matches for the address picker's reply.
     */
    private static final int LOCATION = 1001;
    LoginInfo loginInfo;
    int role;
    MyLocation myLocation;
    EditText et_nickname;
    TextView tv_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The caller must supply this extra; register reads its phone number and WeChat code
        // without a null check.
        loginInfo = (LoginInfo) getIntent().getSerializableExtra("loginInfo");
        // An intent without a role counts as role 1.
        role = getIntent().getIntExtra("role", 1);
        et_nickname = findViewById(R.id.et_nickname);
        tv_location = findViewById(R.id.tv_location);
        ((TextView) findViewById(R.id.tv_role)).setText(role == 1 ? "雇主" : "家政");
        // The address row appears only for role 1, so a role-2 account sends a null location.
        findViewById(R.id.ll_location).setVisibility(role == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_location).setOnClickListener(v ->
                startActivityForResult(new Intent(getApplicationContext(), LocationActivity.class), LOCATION));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String nickname = et_nickname.getText().toString().trim();
        if (nickname.isEmpty()) {
            showToast("请输入昵称");
            return;
        }
        // The address is required only for role 1.
        if (role == 1 && myLocation == null) {
            showToast("请选择家庭地址");
            return;
        }
        CompileUserDataHintDialog dialog = new CompileUserDataHintDialog(this, R.style.DialogTheme);
        // The request is sent only when the user confirms in the dialog.
        dialog.setOnClickListener(() -> register(nickname));
        dialog.show();
        // The text is set after show(), because that is when a Dialog runs onCreate and builds its
        // views.
        dialog.getTv_content().setText("以" + (role == 1 ? "雇主" : "家政") + "身份注册，昵称：" + nickname);
    }

    private void register(String nickname) {
        showLoading();
        // The role goes as a string; both identifiers are passed, and which of them holds a value
        // depends on how the user arrived.
        Connector.register(loginInfo.getPhonenumber(), loginInfo.getWxCode(), role + "", nickname, myLocation, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    hideLoading();
                    showToast(e.toString());
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoginEntity loginEntity = new Gson().fromJson(response.body().string(), LoginEntity.class);
                runOnUiThread(() -> {
                    hideLoading();
                    if (loginEntity.isOK()) {
                        Intent home = new Intent(getApplicationContext(), OwnerActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The empty failure action keeps the user here; openSession has already
                        // shown the error toast.
                        MainActivity.openSession(RegisterActivity.this, loginEntity.getData(), home, () -> { });
                    } else {
                        showToast(loginEntity.getMessage());
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOCATION && resultCode == RESULT_OK) {
            // The picked address is kept for register, and its key is shown in the row.
            myLocation = (MyLocation) data.getSerializableExtra("MyLocation");
            tv_location.setText(myLocation.getKey());
        }
    }
}
