/*
 * One step of ending the link with an employer, built from three hooks: content() gives the text,
 * action() the button label and submit() the request. UnBindActivity2 overrides all three to offer
 * withdrawing the request. onCreate wires one callback for both cases; on success it refreshes the
 * user on the home screen and closes.
 */
package com.talvanor.easycartting.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The housekeeper asks to end the link with the employer, who then confirms it.
 */
public class UnBindActivity1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_name)).setText(App.app.userData.getUser().getNickName());
        ((TextView) findViewById(R.id.tv_content)).setText(content());
        TextView tv_submit = findViewById(R.id.tv_submit);
        // The label comes from action(), a virtual call, so a subclass's override decides the
        // text.
        tv_submit.setText(action());
        // Both subclasses share this callback; only the request that submit sends differs.
        tv_submit.setOnClickListener(v -> submit(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast("操作失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                runOnUiThread(() -> {
                    if (baseEntity.isOK()) {
                        showToast("操作成功");
                        // Reloads the user so the home screen shows the new link state before this
                        // screen closes.
                        OwnerActivity.ownerActivity.getUserInfo();
                        finish();
                    } else {
                        showToast(baseEntity.getMessage());
                    }
                });
            }
        }));
    }

    /**
     * This base version and the two hooks below are the apply step; UnBindActivity2 overrides
     * them.
     */
    String content() {
        return "解除关联需要雇主确认。解除后你将无法再查看该雇主的要买清单和账本。";
    }

    String action() {
        return "申请解除关联";
    }

    /**
     * The callback is passed on to Connector unchanged.
     */
    void submit(Callback callback) {
        Connector.applyUnbind(callback);
    }
}
