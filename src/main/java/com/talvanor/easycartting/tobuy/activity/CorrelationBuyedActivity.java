/*
 * Lets the user choose which to-buy items a receipt covers. onCreate reads the current choice from
 * the intent, sets up a list whose taps toggle each item's selected flag, and fetches the open
 * plan list. The response fills toBuyInfos with the current choice first, all selected, then the
 * fetched items whose id isn't among them. Submit collects every selected entry into a new list
 * and returns it. Items from the current choice stay the same objects, so they keep the prices and
 * photos they carry.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.tobuy.adapter.CorrelationBuyedAdapter;
import com.talvanor.easycartting.tobuy.entity.ToBuyEntity;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Choosing the to-buy items a receipt settles among the list's open items. "buyedInfos" brings
 * the current choice, whose entered prices and photos are kept, and takes back the new one.
 */
public class CorrelationBuyedActivity extends BaseActivity {
    /**
     * Backs the adapter. It is final because the adapter holds this same list, so it is filled in
     * place and never replaced.
     */
    final List<ToBuyInfo> toBuyInfos = new ArrayList<>();
    /**
     * Must be present in the intent, since the response handler and chosen() both iterate it.
     */
    List<ToBuyInfo> current;
    CorrelationBuyedAdapter correlationBuyedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correlation_buyed);
        current = getIntent().getParcelableArrayListExtra("buyedInfos");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        correlationBuyedAdapter = new CorrelationBuyedAdapter(this, toBuyInfos);
        correlationBuyedAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap only flips the flag; nothing is removed, so positions and order stay stable.
            toBuyInfos.get(position).setSelector(!toBuyInfos.get(position).isSelector());
            adapter.notifyItemChanged(position);
        });
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(correlationBuyedAdapter);
        getPlanList();
    }

    private void getPlanList() {
        Connector.getPlanList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsed on the OkHttp callback thread, while every change to toBuyInfos and every
                // UI call is posted to the main thread.
                ToBuyEntity toBuyEntity = new Gson().fromJson(response.body().string(), ToBuyEntity.class);
                runOnUiThread(() -> {
                    if (!toBuyEntity.isOK()) {
                        showToast(toBuyEntity.getMessage());
                        return;
                    }
                    // The current choice comes first: items settled before are no longer listed.
                    for (ToBuyInfo info : current) {
                        info.setSelector(true);
                        toBuyInfos.add(info);
                    }
                    // Example: current holds ids A and B and the server returns A, C and D. The
                    // list becomes A and B (selected), then C and D (unselected), so A appears
                    // once and keeps its entered data.
                    for (ToBuyInfo info : toBuyEntity.getData()) {
                        if (chosen(info.getId()) == null) {
                            toBuyInfos.add(info);
                        }
                    }
                    correlationBuyedAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    /**
     * Linear search of current by id. Entries with a null id never match, and a null id from the
     * server matches nothing because equals(null) is false.
     */
    private ToBuyInfo chosen(String id) {
        for (ToBuyInfo info : current) {
            if (info.getId() != null && info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    private void submit() {
        // The order follows the screen: the earlier choice first, then newly ticked items in
        // server order.
        ArrayList<ToBuyInfo> selected = new ArrayList<>();
        for (ToBuyInfo info : toBuyInfos) {
            if (info.isSelector()) {
                selected.add(info);
            }
        }
        // A fresh list is always returned, so an empty choice still comes back as an empty list
        // with RESULT_OK.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("buyedInfos", selected));
        finish();
    }
}
