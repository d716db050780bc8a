/*
 * Shows the campaign period, three task sections, the claimed balance and the reward records. The
 * period comes from the startTime and endTime extras, divided by 1000 before formatting, so 5000
 * ms becomes 5; a missing extra counts as 0. onCreate builds one task list and adapter for each
 * RecyclerView in LIST_IDS order, and getTasks fills section i from the matching list of the
 * response. getTasks sends two separate requests whose answers may arrive in either order. A
 * successful claim calls getTasks again, so the balance, task states and records all refresh.
 */
package com.talvanor.easycartting.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.me.adapter.TaskAdapter;
import com.talvanor.easycartting.me.adapter.TaskRecordAdapter;
import com.talvanor.easycartting.me.entity.TaskEntity;
import com.talvanor.easycartting.me.entity.TaskInfo;
import com.talvanor.easycartting.me.entity.TaskRecordEntity;
import com.talvanor.easycartting.me.entity.TaskRecordInfo;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The reward tasks of the campaign ("startTime" to "endTime"), in three sections, with the reward
 * balance and record: a done task's reward is claimed here, and an undone task's "go" opens the
 * home tab where it is done.
 */
public class TaskActivity extends BaseActivity {
    /**
     * The order ties each view to list1, list2 and list3 of the response.
     */
    private static final int[] LIST_IDS = {R.id.rv_task1, R.id.rv_task2, R.id.rv_task3};
    /**
     * sections, adapters and LIST_IDS are parallel: index i in each refers to the same section.
     */
    final List<List<TaskInfo>> sections = new ArrayList<>();
    final List<TaskAdapter> adapters = new ArrayList<>();
    final List<TaskRecordInfo> records = new ArrayList<>();
    TaskRecordAdapter taskRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_time)).setText("活动时间：" + TimeUtils.getTimeStr2(getIntent().getLongExtra("startTime", 0) / 1000)
                + " ~ " + TimeUtils.getTimeStr2(getIntent().getLongExtra("endTime", 0) / 1000));
        for (int id : LIST_IDS) {
            // A new list for each section; the lambda below captures it, so position indexes this
            // section's list alone.
            List<TaskInfo> tasks = new ArrayList<>();
            TaskAdapter adapter = new TaskAdapter(this, tasks);
            // The claim control inside a row sends that task to claim.
            adapter.setOnClickListener(this::claim);
            // A tap on the whole row goes to go, which does nothing unless the task is undone.
            adapter.setOnItemClickListener((a, view, position) -> go(tasks.get(position)));
            RecyclerView recyclerView = findViewById(id);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            sections.add(tasks);
            adapters.add(adapter);
        }
        taskRecordAdapter = new TaskRecordAdapter(this, records);
        RecyclerView rv_record = findViewById(R.id.rv_record);
        rv_record.setLayoutManager(new LinearLayoutManager(this));
        rv_record.setAdapter(taskRecordAdapter);
        getTasks();
    }

    private void getTasks() {
        Connector.getTasks(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TaskEntity taskEntity = new Gson().fromJson(response.body().string(), TaskEntity.class);
                runOnUiThread(() -> {
                    // A response that is not OK returns early, so the balance and all three
                    // sections keep their old contents.
                    if (!taskEntity.isOK()) {
                        showToast(taskEntity.getMessage());
                        return;
                    }
                    ((TextView) findViewById(R.id.tv_balance)).setText("已领奖励：" + taskEntity.getData().getBalance() + "元");
                    // List.of needs all three lists to be non-null; position i here matches
                    // LIST_IDS[i].
                    List<List<TaskInfo>> lists = List.of(taskEntity.getData().getList1(), taskEntity.getData().getList2(), taskEntity.getData().getList3());
                    // The loop runs over sections.size(), which is 3, so it takes one list from
                    // the response for each view.
                    for (int i = 0; i < sections.size(); i++) {
                        sections.get(i).clear();
                        sections.get(i).addAll(lists.get(i));
                        adapters.get(i).notifyDataSetChanged();
                    }
                });
            }
        });
        // Sent right after the task request without waiting for it; the two callbacks are
        // independent.
        Connector.getTaskRecords(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TaskRecordEntity recordEntity = new Gson().fromJson(response.body().string(), TaskRecordEntity.class);
                runOnUiThread(() -> {
                    // On a response that is not OK, the records stay as they were and no message
                    // is shown.
                    if (recordEntity.isOK()) {
                        records.clear();
                        records.addAll(recordEntity.getData());
                        taskRecordAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void claim(TaskInfo taskInfo) {
        Connector.claimTask(taskInfo.getId(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast("领取失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                runOnUiThread(() -> {
                    if (baseEntity.isOK()) {
                        showToast("领取成功");
                        // Reloads both the tasks and the records so the claimed reward shows in
                        // the balance and the record list.
                        getTasks();
                    } else {
                        showToast(baseEntity.getMessage());
                    }
                });
            }
        });
    }

    /** An undone task opens the home tab where it is done. */
    private void go(TaskInfo taskInfo) {
        // The constant comes first, so a null status simply fails the test.
        if ("undone".equals(taskInfo.getStatus())) {
            startActivity(new Intent(getApplicationContext(), OwnerActivity.class).putExtra("taskSkip", taskInfo.getSkip()));
            // getSkip picks the home tab to open, and finish closes this screen so back does not
            // return to it.
            finish();
        }
    }
}
