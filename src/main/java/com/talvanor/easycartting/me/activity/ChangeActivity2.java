/*
 * Takes a new number and its code: the get-code button requests a code for whatever phone is
 * typed, and submit sends phone and code to changePhone. Both use answered, which runs a success
 * action only on an OK reply and otherwise toasts the server's message.
 */
package com.talvanor.easycartting.me.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A new phone for me, proved by the code sent to it.
 */
public class ChangeActivity2 extends BaseActivity {
    EditText et_phone;
    EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change2);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        findViewById(R.id.tv_getcode).setOnClickListener(v ->
                Connector.sendLoginMessage(phone(), 3, answered(() -> showToast("验证码已发送"))));
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // The number is captured once, so the one saved to App.app.userData on success is
            // exactly the one sent, even if the field changes while the request runs.
            String phone = phone();
            Connector.changePhone(phone, et_code.getText().toString().trim(), answered(() -> {
                // Updating the in-memory user means ChangeActivity1 shows the new number the next
                // time it opens, without a reload.
                App.app.userData.setPhone(phone);
                showToast("手机号已更换");
                finish();
            }));
        });
    }

    private String phone() {
        return et_phone.getText().toString().trim();
    }

    private Callback answered(Runnable done) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                runOnUiThread(() -> {
                    if (baseEntity.isOK()) {
                        done.run();
                    } else {
                        showToast(baseEntity.getMessage());
                    }
                });
            }
        };
    }
}
