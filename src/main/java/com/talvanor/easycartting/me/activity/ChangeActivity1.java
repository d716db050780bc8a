/*
 * Starts the phone change by proving the current number. The get-code button asks the server for a
 * code sent to the stored phone, and the next button sends the typed code for checking. Both
 * replies go through answered, which either toasts or, for the check, moves on to ChangeActivity2.
 * A WeChat route through WxDataVerifyDialog is offered when the account has WeChat data.
 */
package com.talvanor.easycartting.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.me.view.WxDataVerifyDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Before changing my phone, proving it is me: a code sent to my phone, or the WeChat account bound
 * to me; then the new phone is entered (ChangeActivity2).
 */
public class ChangeActivity1 extends BaseActivity {
    EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change1);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_phone)).setText("当前手机号：" + App.app.userData.getPhone());
        et_code = findViewById(R.id.et_code);
        // Purpose code 2 is passed for this request; ChangeActivity2 passes 3 when the code goes
        // to the new number.
        findViewById(R.id.tv_getcode).setOnClickListener(v ->
                Connector.sendLoginMessage(App.app.userData.getPhone(), 2, answered("验证码已发送", false)));
        // Only an OK reply to this check opens ChangeActivity2; a wrong code leaves the user here
        // with the server's message.
        findViewById(R.id.tv_next).setOnClickListener(v ->
                Connector.verifyPhone(et_code.getText().toString().trim(), answered(null, true)));
        View tv_wx_verify = findViewById(R.id.tv_wx_verify);
        tv_wx_verify.setVisibility(App.app.userData.getWxnickname() == null ? View.GONE : View.VISIBLE);
        tv_wx_verify.setOnClickListener(v -> new WxDataVerifyDialog(this, R.style.DialogTheme).show());
    }

    /** Shows the server's answer; once the phone is proved, the new phone is next. */
    private Callback answered(String done, boolean proved) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on OkHttp's callback thread, and only the toast or
                // navigation is moved to the UI thread.
                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                runOnUiThread(() -> {
                    if (!baseEntity.isOK()) {
                        showToast(baseEntity.getMessage());
                    } else if (proved) {
                        startActivity(new Intent(getApplicationContext(), ChangeActivity2.class));
                        // Finishing here means backing out of ChangeActivity2 skips this
                        // verification screen.
                        finish();
                    } else {
                        // done is shown only for calls that do not prove the phone; the check
                        // passes null because it never reaches this branch.
                        showToast(done);
                    }
                });
            }
        };
    }
}
