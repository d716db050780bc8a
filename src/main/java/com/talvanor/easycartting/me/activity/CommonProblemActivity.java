/*
 * Shows a list of common problems fetched from the server and offers a back button and a
 * copy-to-clipboard button. onCreate binds the views, init wires an adapter to the shared
 * commonProblemInfos list, and initData then requests the data through Connector. The OkHttp
 * callback parses the reply with Gson and hands the result to runOnUiThread, where entries are
 * appended to the list and the adapter is told to redraw. Any failure (network error, unparseable
 * body, or a non-OK reply) ends in a toast instead of a list change.
 */
package com.talvanor.easycartting.me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.me.adapter.CommonProblemAdapter;
import com.talvanor.easycartting.me.entity.CommonProblemEntity;
import com.talvanor.easycartting.me.entity.CommonProblemInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CommonProblemActivity extends BaseActivity {

    /**
     * The adapter is given this exact list instance and initData appends to it, so replacing the
     * field with a new list would leave the adapter showing stale data.
     */
    List<CommonProblemInfo> commonProblemInfos = new ArrayList<>();
    CommonProblemAdapter commonProblemAdapter;

    @BindView(R.id.rv_problem)
    RecyclerView rv_problem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        ButterKnife.bind(this);
        // init has to run before initData because the response handler calls notifyDataSetChanged
        // on commonProblemAdapter, which init creates.
        init();
        initData();
    }

    private void initData() {
        Connector.getProblem(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取数据失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                // The body is read here on the callback thread and can only be read once, so the
                // string is kept for parsing.
                final String s = response.body().string();
                CommonProblemEntity parsed;
                // A malformed body becomes null rather than an exception on the callback thread,
                // and the UI step turns null into the failure toast.
                try {
                    parsed = gson.fromJson(s,CommonProblemEntity.class);
                } catch (JsonParseException e) {
                    parsed = null;
                }
                final CommonProblemEntity commonProblemEntity = parsed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (commonProblemEntity == null) {
                            showToast("获取数据失败");
                            return;
                        }
                        // An OK reply with null data leaves the list as it is; addAll appends, so
                        // a second request would duplicate entries.
                        if (commonProblemEntity.isOK()) {
                            if (commonProblemEntity.getData() != null) {
                                commonProblemInfos.addAll(commonProblemEntity.getData());
                                commonProblemAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(commonProblemEntity.getMessage());
                        }
                    }
                });
            }
        });
    }

    private void init() {
        commonProblemAdapter = new CommonProblemAdapter(getApplicationContext(), commonProblemInfos);
        rv_problem.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_problem.setAdapter(commonProblemAdapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_copy})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_copy:
                // Puts a fixed plain-text string on the system clipboard and confirms with a
                // toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", "买菜清单APP"));
                showToast("复制成功");
                break;
        }
    }
}
