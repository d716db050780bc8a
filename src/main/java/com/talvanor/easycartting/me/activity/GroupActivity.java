/*
 * Loads the current user's group and lists its members. A member whose position is 1 can also look
 * up a user by phone, invite them, or remove a member. getMembers fills group and members, and
 * search fills found; invite needs both group and found, and removal needs group. Every action's
 * reply goes through answered, which reloads the members on success so the list matches the
 * server.
 */
package com.talvanor.easycartting.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.login.entity.UserData;
import com.talvanor.easycartting.me.adapter.GroupMemberAdapter;
import com.talvanor.easycartting.me.entity.GroupMemberEntity;
import com.talvanor.easycartting.me.entity.GroupMemberInfo;
import com.talvanor.easycartting.me.entity.SearchGroupMemberEntity;
import com.talvanor.easycartting.tobuy.entity.BindUserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The family group: its members; the owner finds a user by phone and invites them (the invitation
 * waits on their home screen), or removes a member.
 */
public class GroupActivity extends BaseActivity {
    /**
     * Shared with the adapter; only getMembers refills it.
     */
    final List<GroupMemberInfo> members = new ArrayList<>();
    GroupMemberAdapter groupMemberAdapter;
    /**
     * First group of the last load, or null when none came back.
     */
    BindUserInfo group;
    /**
     * Result of the last search, or null when it was refused; invite reads it.
     */
    GroupMemberInfo found;
    EditText et_phone;
    TextView tv_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        et_phone = findViewById(R.id.et_phone);
        tv_found = findViewById(R.id.tv_found);
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        findViewById(R.id.tv_invite).setOnClickListener(v -> invite());
        groupMemberAdapter = new GroupMemberAdapter(this, members);
        // Removal sends the group's id and the member's id as text; the list is not touched here
        // but reloaded by answered after an OK reply.
        groupMemberAdapter.setOnClickListener(member ->
                Connector.removeGroupMember(group.getGroupId(), member.getId() + "", answered("已移出群组")));
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(groupMemberAdapter);
        getMembers();
    }

    private void getMembers() {
        Connector.getGroupMembers(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GroupMemberEntity groupMemberEntity = new Gson().fromJson(response.body().string(), GroupMemberEntity.class);
                runOnUiThread(() -> {
                    if (!groupMemberEntity.isOK()) {
                        showToast(groupMemberEntity.getMessage());
                        return;
                    }
                    // Cleared before refilling, so a reply with no group leaves an empty list
                    // instead of the old members.
                    members.clear();
                    // Only the first returned group is used; any others in the reply are ignored.
                    group = groupMemberEntity.getData().isEmpty() ? null : groupMemberEntity.getData().get(0);
                    if (group != null) {
                        ((TextView) findViewById(R.id.tv_group_name)).setText(group.getGroupName());
                        // Each user in the group is wrapped for the adapter, in the order the
                        // server sent them.
                        for (UserData user : group.getUserList()) {
                            members.add(new GroupMemberInfo(user));
                        }
                    }
                    // The invite area shows only when a group exists and this user's position in
                    // it is 1.
                    findViewById(R.id.ll_invite).setVisibility(group != null && group.getPosition() == 1 ? View.VISIBLE : View.GONE);
                    groupMemberAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    private void search() {
        Connector.searchGroupMember(et_phone.getText().toString().trim(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SearchGroupMemberEntity searchEntity = new Gson().fromJson(response.body().string(), SearchGroupMemberEntity.class);
                runOnUiThread(() -> {
                    // A refused search clears found, shows the server's message where the name
                    // would go, and hides the invite button, leaving no earlier result to invite.
                    found = searchEntity.isOK() ? searchEntity.getData() : null;
                    tv_found.setText(found == null ? searchEntity.getMessage() : found.getNickname());
                    findViewById(R.id.tv_invite).setVisibility(found == null ? View.GONE : View.VISIBLE);
                });
            }
        });
    }

    private void invite() {
        // Needs group and found to be set: the button is shown only after a successful search, and
        // the invite area only when a group with position 1 was loaded.
        Connector.inviteGroupMember(group.getGroupId(), found.getId() + "", answered("邀请已发送"));
    }

    /** Shows the server's answer to an action and, on OK, reloads the members. */
    private Callback answered(String done) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures get a generic message here, unlike the list and search calls,
                // which show the exception.
                runOnUiThread(() -> showToast("操作失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                runOnUiThread(() -> {
                    if (baseEntity.isOK()) {
                        showToast(done);
                        // Reloading after an OK reply refreshes the list from the server rather
                        // than editing it locally.
                        getMembers();
                    } else {
                        showToast(baseEntity.getMessage());
                    }
                });
            }
        };
    }
}
