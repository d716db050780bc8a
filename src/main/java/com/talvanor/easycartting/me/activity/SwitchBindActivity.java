/*
 * Loads the accounts linked with the user into a list, and a tap on a row asks the server to make
 * that row's group the current link. After a switch succeeds, the home screen reloads the user's
 * info and this list is fetched again to show the new current link. Network callbacks arrive off
 * the main thread and are posted back before touching the list.
 */
package com.talvanor.easycartting.me.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.me.adapter.BindUserAdapter;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;
import com.talvanor.easycartting.tobuy.entity.BindUserEntity;
import com.talvanor.easycartting.tobuy.entity.BindUserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The accounts I am linked with, now and before; switching makes another link the current one.
 */
public class SwitchBindActivity extends BaseActivity {
    /**
     * Shared with bindUserAdapter and refilled in place by getBindUsers.
     */
    final List<BindUserInfo> bindUserInfos = new ArrayList<>();
    BindUserAdapter bindUserAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_bind);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        bindUserAdapter = new BindUserAdapter(this, bindUserInfos);
        // A tap on a row passes that row's BindUserInfo to switchover.
        bindUserAdapter.setOnClickListener(this::switchover);
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(bindUserAdapter);
        getBindUsers();
    }

    private void getBindUsers() {
        Connector.getBindUserList1(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request shows the exception text and leaves the list as it was.
                runOnUiThread(() -> showToast(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BindUserEntity bindUserEntity = new Gson().fromJson(response.body().string(), BindUserEntity.class);
                runOnUiThread(() -> {
                    if (bindUserEntity.isOK()) {
                        bindUserInfos.clear();
                        bindUserInfos.addAll(bindUserEntity.getData());
                        bindUserAdapter.notifyDataSetChanged();
                    } else {
                        showToast(bindUserEntity.getMessage());
                    }
                });
            }
        });
    }

    private void switchover(BindUserInfo bindUserInfo) {
        // The switch is keyed by the row's group id.
        Connector.switchBind(bindUserInfo.getGroupId(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast("切换失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                runOnUiThread(() -> {
                    if (baseEntity.isOK()) {
                        showToast("切换成功");
                        // Goes through the static instance kept by OwnerActivity, so that screen
                        // reloads the current user after the switch.
                        OwnerActivity.ownerActivity.getUserInfo();
                        // Fetched again so the list shows which link is now current.
                        getBindUsers();
                    } else {
                        showToast(baseEntity.getMessage());
                    }
                });
            }
        });
    }
}
