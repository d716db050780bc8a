/*
 * Shows one standby grant and lets the user act on it. onCreate wires the buttons and starts a
 * Timer that calls getData at once and then every 5 seconds. getData fetches the record and, on
 * the UI thread, stores it in standbyRecordInfo and redraws it through showData. Each action
 * (confirm, refuse with a reason dialog, or withdraw) posts to Connector with a callback built by
 * answered, which shows the result and refetches on success. The buttons read standbyRecordInfo,
 * which the first fetch fills, and onDestroy stops the timer.
 */
package com.talvanor.easycartting.books.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StandbyInfoEntity;
import com.talvanor.easycartting.books.entity.StandbyRecordInfo;
import com.talvanor.easycartting.books.view.StandbyIncreaseRefuseDialog;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A grant of standby money ("standbyInfoId"): who paid it and how, with the voucher, and whether
 * the housekeeper has confirmed receiving it (confirm 0 pending, 1 confirmed, 2 refused, 3
 * withdrawn). Polled like its deduction twin. The housekeeper confirms or refuses a pending grant;
 * the employer who issued it may withdraw it.
 */
public class StandbyIncreaseInfoActivity extends BaseActivity {
    /**
     * Indexed by the record's payment code 0–3; showData shows an empty string for any other code.
     */
    private static final String[] PAYMENTS = {"微信支付", "支付宝支付", "银行卡支付", "现金支付"};
    long standbyInfoId;
    StandbyRecordInfo standbyRecordInfo;
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standby_info);
        // 0 when the intent has no such extra.
        standbyInfoId = getIntent().getLongExtra("standbyInfoId", 0);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v ->
                Connector.comfirmReceiveStandby(standbyRecordInfo.getId() + "", answered("确认成功", null)));
        findViewById(R.id.tv_refuse).setOnClickListener(v -> refuse());
        findViewById(R.id.tv_cancel).setOnClickListener(v ->
                Connector.cancelReceiveStandby(standbyRecordInfo.getId() + "", answered("撤销成功", null)));
        // Passes the whole voucher string, while showData displays only its first comma-separated
        // path.
        findViewById(R.id.riv_photo).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(),
                ImageShowActivity.class).putExtra("imagePath", standbyRecordInfo.getPayVoucher())));
        // The shared layout's resubmit button stays hidden on this screen.
        findViewById(R.id.tv_submit_again).setVisibility(View.GONE);
        timer = new Timer();
        // The task runs on the timer's own thread; getData is asynchronous and moves all view work
        // onto the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getData();
            }
        }, 0, 5 * 1000);
        // As its twin, the caller always sees OK and reloads its list.
        setResult(RESULT_OK);
    }

    private void refuse() {
        StandbyIncreaseRefuseDialog dialog = new StandbyIncreaseRefuseDialog(this, R.style.DialogTheme);
        // The dialog hands back the typed reason. The dialog is passed to answered so that it
        // closes only on success and stays open on failure for another try.
        dialog.setOnClickListener(reason ->
                Connector.refuseReceiveStandby(standbyRecordInfo.getId() + "", reason, answered("拒绝成功", dialog)));
        dialog.show();
    }

    /** Shows the server's answer to an action; on OK it closes the dialog, if any, and reloads. */
    private Callback answered(String done, StandbyIncreaseRefuseDialog dialog) {
        // All three actions share this callback; only the success text and the optional dialog
        // differ.
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure runs on OkHttp's thread, so the toast is posted to the UI thread.
                runOnUiThread(() -> showToast("操作失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads and parses the body on the network thread, then posts only the UI work.
                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                runOnUiThread(() -> {
                    if (baseEntity.isOK()) {
                        showToast(done);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Refetches at once instead of waiting up to 5 seconds for the next tick.
                        getData();
                    } else {
                        showToast(baseEntity.getMessage());
                    }
                });
            }
        };
    }

    private void getData() {
        Connector.getStandbyInfo(standbyInfoId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast("请求数据失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                StandbyInfoEntity standbyInfoEntity = new Gson().fromJson(response.body().string(), StandbyInfoEntity.class);
                runOnUiThread(() -> {
                    if (standbyInfoEntity.isOK()) {
                        // Each successful poll replaces the record that the action buttons read.
                        standbyRecordInfo = standbyInfoEntity.getData();
                        showData();
                    } else {
                        showToast(standbyInfoEntity.getMessage());
                    }
                });
            }
        });
    }

    private void showData() {
        // mine is true when the current user created the grant. It picks "我" over the nickname and
        // decides whether the withdraw button shows.
        boolean mine = standbyRecordInfo.getCreator().equals(App.app.userData.getId());
        text(R.id.tv_money, App.app.currency + TextUtils.getShowString(standbyRecordInfo.getAmount()));
        // Times are in milliseconds and TimeUtils takes seconds, so 90,000 becomes 90.
        text(R.id.tv_time1, TimeUtils.getTimeStr(standbyRecordInfo.getCreateTime() / 1000));
        text(R.id.tv_name1, mine ? "我" : standbyRecordInfo.getNickname());
        // A null or empty remark hides the row, although its text is still set.
        boolean remark = standbyRecordInfo.getRemark() != null && !standbyRecordInfo.getRemark().isEmpty();
        findViewById(R.id.tv_remark).setVisibility(remark ? View.VISIBLE : View.GONE);
        text(R.id.tv_remark, "备注：" + standbyRecordInfo.getRemark());
        // Step 2: the employer's payment and its voucher.
        text(R.id.tv_type2, "已付款");
        text(R.id.tv_name2, mine ? "我" : standbyRecordInfo.getNickname());
        text(R.id.tv_time2, TimeUtils.getTimeStr(standbyRecordInfo.getCreateTime() / 1000));
        int payment = standbyRecordInfo.getPayment();
        text(R.id.tv_pay2, "支付方式：" + (payment >= 0 && payment < PAYMENTS.length ? PAYMENTS[payment] : ""));
        String voucher = standbyRecordInfo.getPayVoucher();
        // Shows only the first of the comma-separated voucher paths, so "a.jpg,b.jpg" shows
        // "a.jpg".
        GlideUtil.loadCircularImage(voucher == null ? null : voucher.split(",")[0], (RoundRectImageView) findViewById(R.id.riv_photo));
        // Step 3: the housekeeper's answer.
        int confirm = standbyRecordInfo.getConfirm();
        TextView tv_type3 = findViewById(R.id.tv_type3);
        // Clamps confirm to 0–3 before indexing the labels: -1 shows "待确认" and 5 shows "已撤销".
        tv_type3.setText(new String[]{"待确认", "已确认", "已拒绝", "已撤销"}[Math.max(0, Math.min(confirm, 3))]);
        tv_type3.setTextColor(Color.parseColor("#404040"));
        // Pending gets its own background; every other state shares one.
        tv_type3.setBackgroundResource(confirm == 0 ? R.drawable.shape_f5ea40_28 : R.drawable.shape_f3de50_st);
        // A user with posType 1 sees the staff name here; anyone else sees "我", as the one who
        // answers.
        text(R.id.tv_name3, App.app.userData.getPosType() == 1 ? standbyRecordInfo.getStaffName() : "我");
        // The answer time shows only once the grant is no longer pending.
        findViewById(R.id.tv_time3).setVisibility(confirm == 0 ? View.GONE : View.VISIBLE);
        text(R.id.tv_time3, TimeUtils.getTimeStr(standbyRecordInfo.getUpdateTime() / 1000));
        // The reason row shows only for confirm 2.
        findViewById(R.id.tv_reject).setVisibility(confirm == 2 ? View.VISIBLE : View.GONE);
        text(R.id.tv_reject, "拒绝原因：" + standbyRecordInfo.getReason());
        // Confirm and refuse, with their hint, show only while the grant is pending and only to a
        // user whose posType is not 1.
        boolean housekeeperToAnswer = confirm == 0 && App.app.userData.getPosType() != 1;
        findViewById(R.id.ll_housekeeping_operate).setVisibility(housekeeperToAnswer ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_hint).setVisibility(housekeeperToAnswer ? View.VISIBLE : View.GONE);
        // Withdraw shows only to the grant's creator and only while it is pending.
        findViewById(R.id.tv_cancel).setVisibility(confirm == 0 && mine ? View.VISIBLE : View.GONE);
    }

    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling; otherwise the timer thread would keep fetching for a finished activity.
        timer.cancel();
    }
}
