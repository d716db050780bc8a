/*
 * Shows a reserve-fund screen: the current balance, a banner and dialogs for pending change
 * notices, a year picker, and a paged per-year change log grouped by month. Every server call goes
 * through Connector with an OkHttp callback. Each response is parsed with Gson on the callback
 * thread, and views are touched only inside runOnUiThread. State is shared through fields: pageNo
 * and year drive getStandbyRecord, standbyNoticeInfos feeds showNotice, standbyWarnNumber feeds
 * the warning dialog, and showStandbyDeductionDialog2 routes an uploaded image back to the dialog
 * that asked for it. init must run before any request, because it reads selectorBindId and creates
 * the adapter that the record callbacks notify.
 */
package com.talvanor.easycartting.books.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.adapter.StandbyRecordAdapter;
import com.talvanor.easycartting.books.entity.StandbyEntity;
import com.talvanor.easycartting.books.entity.StandbyNoticeEntity;
import com.talvanor.easycartting.books.entity.StandbyNoticeInfo;
import com.talvanor.easycartting.books.entity.StandbyRecordData;
import com.talvanor.easycartting.books.entity.StandbyRecordEntity;
import com.talvanor.easycartting.books.entity.StandbyRecordInfo;
import com.talvanor.easycartting.books.entity.StandbyWarnEntity;
import com.talvanor.easycartting.books.entity.YearEntity;
import com.talvanor.easycartting.books.view.BookYearDialog;
import com.talvanor.easycartting.books.view.StandbyDeductionDialog;
import com.talvanor.easycartting.books.view.StandbyDeductionDialog2;
import com.talvanor.easycartting.books.view.StandbyIncreaseDialog;
import com.talvanor.easycartting.books.view.StandbyWarnDialog;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.tally.entity.OSSStsEntity;
import com.talvanor.easycartting.tobuy.activity.PhotographActivity;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 备用金变更页
 */
public class StandbyChangeActivity extends BaseActivity {
    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until that call, so
     * nothing may touch them before it.
     */
    @BindView(R.id.tv_standby)
    TextView tv_standby;
    @BindView(R.id.tv_warn)
    TextView tv_warn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.ll_standby)
    LinearLayout ll_standby;
    @BindView(R.id.ll_hint)
    LinearLayout ll_hint;
    /**
     * tv_deduction and tv_issue show yearly totals, read in getStandbyRecord from the first record
     * of the first month group.
     */
    @BindView(R.id.tv_deduction)
    TextView tv_deduction;
    @BindView(R.id.tv_issue)
    TextView tv_issue;
    /**
     * tv_nodata and the RecyclerView are toggled against each other after each record load,
     * depending on whether any month group exists.
     */
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.tv_record)
    TextView tv_record;

    /**
     * Created in init with standbyRecordDatas; this class changes that list in place and then
     * calls notifyDataSetChanged, so the adapter and the record callback work on the same list.
     */
    StandbyRecordAdapter standbyRecordAdapter;
    /**
     * Request code for PhotographActivity; onActivityResult compresses and uploads the chosen
     * image when it sees this code.
     */
    private final int START_ALBUM_REQUESTCODE = 11;
    /**
     * Request code for StandbyRecordActivity; an OK result reloads the change log from page 1.
     */
    private final int STANDBYRECORD = 12;
    /**
     * Set only in addImage of a StandbyDeductionDialog2 and cleared when that dialog is dismissed,
     * so a finished upload is attached only to a dialog that is still open.
     */
    StandbyDeductionDialog2 showStandbyDeductionDialog2;
    StandbyWarnDialog standbyWarnDialog;
    /**
     * One-based page of the change log. It is set back to 1 on refresh, on year change and on
     * return from StandbyRecordActivity, and a page-1 response clears the list before appending.
     */
    int pageNo=1;
    /**
     * Starts as the current calendar year in init, is replaced by the first entry of the server's
     * year list, and later by the picker choice.
     */
    String year;
    /**
     * Threshold text shown in the warning dialog. It stays null until getStandbyWarn succeeds, and
     * is overwritten locally after a successful save.
     */
    String standbyWarnNumber;
    /**
     * Year list from the server; the year picker opens only when this is non-null and non-empty.
     */
    String[] years;
    /**
     * Read from the intent extra with 0 as default and passed to every fetch, so 0 means no id was
     * supplied.
     */
    long selectorBindId;
    /**
     * One entry per month. Each entry collects that month's StandbyRecordInfo items, in the order
     * they arrive across pages.
     */
    List<StandbyRecordData> standbyRecordDatas = new ArrayList<>();
    /**
     * Pending notices awaiting confirmation; showNotice opens one dialog per element, and a
     * successful confirm or reject removes that element.
     */
    List<StandbyNoticeInfo> standbyNoticeInfos = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must precede init, because init sets visibility on bound views and
        // attaches the adapter to the RecyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standby);
        ButterKnife.bind(this);
        init();
        // The four requests run concurrently. The change log is not requested here:
        // getStandbyYears starts it once a non-empty year list arrives, so with an empty list no
        // records load until the user refreshes.
        getStandby();
        getStandbyNotice();
        getStandbyYears();
        getStandbyWarn();
    }
    // 获取备用金预警额度
    private void getStandbyWarn() {
        // A network failure is ignored here, so standbyWarnNumber keeps its previous value, which
        // is null on first load.
        Connector.getStandbyWarn(selectorBindId,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the OkHttp callback thread; only the field update
                // and the toast are posted to the UI thread.
                StandbyWarnEntity standbyWarnEntity = new Gson().fromJson(response.body().string(), StandbyWarnEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (standbyWarnEntity.isOK()){
                            // A null or "0" threshold falls back to "100". For example, data "0"
                            // gives "100", while data "500" is kept as "500".
                            if (standbyWarnEntity.getData()!=null&&!standbyWarnEntity.getData().equals("0")){
                                standbyWarnNumber = standbyWarnEntity.getData();
                            }else {
                                standbyWarnNumber = "100";
                            }
                        }else {
                            showToast(standbyWarnEntity.getMessage());

                        }
                    }
                });
            }
        });
    }

    // 获取备用金年份
    private void getStandbyYears() {
        Connector.getStandbyYears(selectorBindId,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取年份数据失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsed off the UI thread; getData() is read as an array, so a response whose
                // data is missing would fail on the length check below.
                YearEntity yearEntity = new Gson().fromJson(response.body().string(), YearEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (yearEntity.isOK()) {
                            // An empty year list leaves year as the current calendar year and
                            // skips the record load.
                            if (yearEntity.getData().length>0){
                                years = yearEntity.getData();
                                // The first element becomes the selected year and the label,
                                // replacing the default set in init.
                                year = years[0];
                                tv_year.setText(year + "年");
                                // This is the first change-log load after the screen opens; it
                                // uses pageNo, which is still 1 at this point.
                                getStandbyRecord();
                            }
                        } else {
                            showToast(yearEntity.getMessage());
                        }
                    }
                });
            }
        });
    }

    // 获取备用金待确认变更列表
    private void getStandbyNotice() {
        Connector.getStandbyNotice(selectorBindId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取备用金待确认列表失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message = response.body().string();
                // The raw body is kept in message before parsing; only the parsed entity is used
                // afterwards.
                StandbyNoticeEntity standbyNoticeEntity = new Gson().fromJson(message, StandbyNoticeEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (standbyNoticeEntity.isOK()) {
                            // A null or empty list changes nothing, so the banner keeps whatever
                            // visibility it already had.
                            if (standbyNoticeEntity.getData()!=null&&standbyNoticeEntity.getData().size() > 0) {
                                ll_notice.setVisibility(View.VISIBLE);
                                tv_notice.setText("您有" + standbyNoticeEntity.getData().size() + "条备用金消息等待确认");
                                // Clearing before addAll replaces the previous set, so a
                                // pull-to-refresh does not duplicate notices.
                                standbyNoticeInfos.clear();
                                standbyNoticeInfos.addAll(standbyNoticeEntity.getData());
                                // Dialogs open as soon as notices arrive, on first load and again
                                // on every pull-to-refresh that finds pending notices.
                                showNotice();
                            }
                        } else {
                            showToast(standbyNoticeEntity.getMessage());
                        }
                    }
                });
            }
        });
    }

    //获取备用金变更日志
    private void getStandbyRecord() {
        // The page number is sent as a string together with the selected year and the bound id.
        Connector.getStandbyRecord(pageNo+"", year, selectorBindId,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取备用金日志失败");
                        // Only pages above 1 are rolled back, so a failed first-page load leaves
                        // pageNo at 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // Both finish calls are made because this request can come from
                        // pull-to-refresh or from load-more; calling both ends whichever animation
                        // is running.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                StandbyRecordEntity standbyRecordEntity = new Gson().fromJson(response.body().string(), StandbyRecordEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The animations are stopped before the status check, so they end even
                        // when the server reports an error.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (standbyRecordEntity.isOK()) {
                            if (standbyRecordEntity.isOK()) {
                                // Page 1 clears the groups so refresh or a year change shows only
                                // fresh data; later pages append to the existing groups.
                                if (pageNo==1){
                                    standbyRecordDatas.clear();
                                }
                                if (standbyRecordEntity.getData()!=null&&standbyRecordEntity.getData().size()>0){
                                    // Each record is matched by month against every existing
                                    // group: a match appends it and marks it added, and no match
                                    // creates a new group. Example: records with months 3, 3, 2 on
                                    // an empty list give group 3 with two records and group 2 with
                                    // one. A page-2 record for month 3 also joins group 3.
                                    for (StandbyRecordInfo standbyRecordInfo: standbyRecordEntity.getData()) {
                                        for (StandbyRecordData standbyRecordData: standbyRecordDatas) {
                                            if (standbyRecordInfo.getMonth()==standbyRecordData.getMonth()){
                                                standbyRecordData.getStandbyRecordInfos().add(standbyRecordInfo);
                                                standbyRecordInfo.setAdd(true);
                                            }
                                        }
                                        if (!standbyRecordInfo.isAdd()){
                                            standbyRecordDatas.add(new StandbyRecordData(standbyRecordInfo.getMonth(),standbyRecordInfo));
                                        }

                                    }
                                }

                                // The yearly grant and reduction totals are read from the first
                                // record of the first group, and are left unchanged when no group
                                // exists.
                                if (standbyRecordDatas.size()>0){
                                    tv_issue.setText(App.app.currency+ TextUtils.getShowString(standbyRecordDatas.get(0).getStandbyRecordInfos().get(0).getYearGrant()));
                                    tv_deduction.setText(App.app.currency+TextUtils.getShowString(standbyRecordDatas.get(0).getStandbyRecordInfos().get(0).getYearReduce()));
                                    tv_nodata.setVisibility(View.GONE);
                                    recyclerview.setVisibility(View.VISIBLE);
                                }else {
                                    tv_nodata.setVisibility(View.VISIBLE);
                                    recyclerview.setVisibility(View.GONE);
                                }
                                // The adapter is notified in both branches, so an emptied list is
                                // redrawn as well.
                                standbyRecordAdapter.notifyDataSetChanged();

                            }
                        } else {
                            showToast(standbyRecordEntity.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the bound id, applies visibility rules, sets up the adapter and refresh listeners, and
     * builds the single warning dialog that is reused for every edit.
     */
    private void init() {
        selectorBindId = getIntent().getLongExtra("selectorBindId", 0);
        // When the user status is 1 and no id was passed, the warning button and the balance block
        // are hidden. Otherwise, a posType other than 1 hides the warning button and the record
        // entry. Example: status 1 with id 0 hides tv_warn and ll_standby; status 1 with id 5 and
        // posType 2 hides tv_warn and tv_record.
        if (App.app.userData.getUser().getStatus()==1&&selectorBindId==0){
            tv_warn.setVisibility(View.GONE);
            ll_standby.setVisibility(View.GONE);
        }else {
            if (App.app.userData.getPosType()!=1){
                tv_warn.setVisibility(View.GONE);
                tv_record.setVisibility(View.GONE);
            }
        }
        // The current calendar year serves as a default until getStandbyYears supplies the
        // server's list.
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR)+"";
        tv_year.setText(cal.get(Calendar.YEAR)+"年");
        standbyRecordAdapter = new StandbyRecordAdapter(this, standbyRecordDatas);
        // The adapter's selector callback reopens the pending-notice dialogs from the current
        // standbyNoticeInfos.
        standbyRecordAdapter.setOnClickListener(new StandbyRecordAdapter.OnClickListener() {
            @Override
            public void selector() {
                showNotice();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerview.setAdapter(standbyRecordAdapter);
        // Pull-to-refresh reloads page 1 of the log, the balance and the notices; the year list
        // and the threshold are not fetched again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
                getStandbyNotice();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request and is rolled back on a network
                // failure, so a failed load-more retries that page on the next try.
                pageNo++;
                getStandbyRecord();
            }
        });
        // One dialog instance is kept for the whole screen. On a failed save it stays open; on
        // success standbyWarnNumber is updated so the next open shows the saved value.
        standbyWarnDialog = new StandbyWarnDialog(this, R.style.DialogTheme);
        standbyWarnDialog.setOnClickListener(new StandbyWarnDialog.OnClickListener() {
            @Override
            public void submit(String standbyNumber) {
                Connector.setStandbyWarn(standbyNumber,selectorBindId, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("设置失败");
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK()) {
                                    showToast("设置成功");
                                    // The local threshold takes the submitted text without another
                                    // fetch, so the hint and the edit box match what was sent.
                                    standbyWarnNumber = standbyNumber;
                                    standbyWarnDialog.dismiss();
                                } else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Resets to page 1 so the next record response clears the groups, and refreshes the balance
     * too, since confirmations and refreshes can change both.
     */
    private void refreshData() {
        pageNo = 1;
        getStandbyRecord();
        getStandby();
    }

    /**
     * One handler serves six views, dispatched on the clicked view id.
     */
    @OnClick({R.id.tv_year, R.id.tv_warn, R.id.tv_record, R.id.iv_back, R.id.ll_info, R.id.ll_notice})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_notice:
                showNotice();
                break;
            case R.id.ll_info:
                // The eye toggle drives three things together: its own selected state, the hint
                // row and the adapter's hint flag, followed by a full redraw.
                iv_eye.setSelected(!iv_eye.isSelected());
                ll_hint.setVisibility(iv_eye.isSelected()?View.VISIBLE:View.GONE);
                standbyRecordAdapter.setShowHint(iv_eye.isSelected());
                standbyRecordAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_record:
                Connector.onclickListener(5);
                // The bound id is forwarded; returning with RESULT_OK reloads page 1 through the
                // STANDBYRECORD case in onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), StandbyRecordActivity.class).putExtra("selectorBindId",selectorBindId),STANDBYRECORD);
                break;
            case R.id.tv_warn:
                // The dialog is shown before its hint and edit box are filled. Both display
                // standbyWarnNumber, which is null if the threshold fetch has not yet succeeded.
                standbyWarnDialog.show();
                standbyWarnDialog.tv_hint.setText("当前余额 ≤ "+standbyWarnNumber+" 时，将提醒您发放备用金。若需要自定义，请填写：");
                standbyWarnDialog.edittext.setText(standbyWarnNumber);
                break;
            case R.id.tv_year:
                // Before the year list arrives, or when it is empty, tapping the year label does
                // nothing.
                if (years!=null &&years.length>0){
                    BookYearDialog bookYearDialog = new BookYearDialog(this, R.style.DialogTheme,years);
                    bookYearDialog.getWindow().setGravity(Gravity.BOTTOM);
                    bookYearDialog.setOnClickListener(new BookYearDialog.OnClickListener() {
                        @Override
                        public void selector(String selector) {
                            // Picking a year resets to page 1 and reloads, so the response
                            // replaces the groups for the new year.
                            year = selector;
                            tv_year.setText(year+"年");
                            pageNo = 1;
                            getStandbyRecord();
                        }
                    });
                    bookYearDialog.show();
                }
                break;
        }
    }
    /**
     * Walks the notices from last to first and opens one dialog per notice. With three notices,
     * dialogs for indexes 2, 1 and 0 open in that order, labeled "3/3", "2/3" and "1/3". For
     * posType 1 every notice uses StandbyDeductionDialog; otherwise type 0 uses
     * StandbyIncreaseDialog and any other type uses StandbyDeductionDialog2. Each success removes
     * its notice, recounts the banner, calls refreshData and dismisses only its own dialog; any
     * failure shows a toast and leaves the dialog open.
     */
    private void showNotice(){
        for (int i = standbyNoticeInfos.size()-1; i >=0 ; i--) {
            if (App.app.userData.getPosType() == 1) {
                // A new dialog is built per notice, and its listener captures this instance so a
                // result dismisses exactly this dialog.
                StandbyDeductionDialog standbyDeductionDialog = new StandbyDeductionDialog(this, R.style.DialogTheme);
                standbyDeductionDialog.setOnClickListener(new StandbyDeductionDialog.OnClickListener() {
                    @Override
                    public void confirm(StandbyNoticeInfo standbyNotice) {
                        // Confirmation sends only the notice id, as a string.
                        Connector.comfirmStandby(standbyNotice.getId()+"", new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("确认失败");
                                    }
                                });

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseEntity.isOK()) {
                                            // After removal the banner is recounted: three pending
                                            // becomes "2" in the text, and removing the last one
                                            // hides the banner.
                                            standbyNoticeInfos.remove(standbyNotice);
                                            if (standbyNoticeInfos.size() > 0) {
                                                ll_notice.setVisibility(View.VISIBLE);
                                                tv_notice.setText("您有" + standbyNoticeInfos.size() + "条备用金消息等待确认");
                                            } else {
                                                ll_notice.setVisibility(View.GONE);
                                            }
                                            // The balance and the page-1 log are reloaded after a
                                            // confirmation, while the notice list is only updated
                                            // locally.
                                            refreshData();
                                            showToast("确认成功");
                                            standbyDeductionDialog.dismiss();
                                        } else {
                                            showToast(baseEntity.getMessage());
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void refusm(StandbyNoticeInfo standbyNotice, String explain) {
                        // Rejection sends the notice id together with the explanation text typed
                        // in the dialog.
                        Connector.comfirmRefuseStandby(standbyNotice.getId()+"",explain ,new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("确认拒绝失败");
                                    }
                                });

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseEntity.isOK()) {
                                            standbyNoticeInfos.remove(standbyNotice);
                                            if (standbyNoticeInfos.size() > 0) {
                                                ll_notice.setVisibility(View.VISIBLE);
                                                tv_notice.setText("您有" + standbyNoticeInfos.size() + "条备用金消息等待确认");
                                            } else {
                                                ll_notice.setVisibility(View.GONE);
                                            }
                                            refreshData();
                                            showToast("确认拒绝成功");
                                            standbyDeductionDialog.dismiss();
                                        } else {
                                            showToast(baseEntity.getMessage());
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                standbyDeductionDialog.show();
                // The dialog is shown and then filled with its notice and a position label, e.g.
                // index 0 of 3 gives "1/3".
                standbyDeductionDialog.showData(standbyNoticeInfos.get(i),(i+1)+"/"+standbyNoticeInfos.size());
            } else if (standbyNoticeInfos.get(i).getType() == 0) {
                StandbyIncreaseDialog standbyIncreaseDialog = new StandbyIncreaseDialog(this, R.style.DialogTheme);
                standbyIncreaseDialog.setOnClickListener(new StandbyIncreaseDialog.OnClickListener() {
                    @Override
                    public void confirm(StandbyNoticeInfo standbyNotice) {
                        // Type-0 notices use the receive endpoints for confirm and reject, unlike
                        // the other branches.
                        Connector.comfirmReceiveStandby(standbyNotice.getId()+"", new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("确认失败");
                                    }
                                });

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseEntity.isOK()) {
                                            // The same removal, banner recount and refresh
                                            // sequence as the other branches, followed by
                                            // dismissing this increase dialog.
                                            standbyNoticeInfos.remove(standbyNotice);
                                            if (standbyNoticeInfos.size() > 0) {
                                                ll_notice.setVisibility(View.VISIBLE);
                                                tv_notice.setText("您有" + standbyNoticeInfos.size() + "条备用金消息等待确认");
                                            } else {
                                                ll_notice.setVisibility(View.GONE);
                                            }
                                            refreshData();
                                            showToast("确认成功");
                                            standbyIncreaseDialog.dismiss();
                                        } else {
                                            showToast(baseEntity.getMessage());
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void refusm(StandbyNoticeInfo standbyNotice, String explain) {
                        Connector.refuseReceiveStandby(standbyNotice.getId()+"",explain, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("确认拒绝失败");
                                    }
                                });

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseEntity.isOK()) {
                                            standbyNoticeInfos.remove(standbyNotice);
                                            if (standbyNoticeInfos.size() > 0) {
                                                ll_notice.setVisibility(View.VISIBLE);
                                                tv_notice.setText("您有" + standbyNoticeInfos.size() + "条备用金消息等待确认");
                                            } else {
                                                ll_notice.setVisibility(View.GONE);
                                            }
                                            refreshData();
                                            showToast("确认拒绝成功");
                                            standbyIncreaseDialog.dismiss();
                                        } else {
                                            showToast(baseEntity.getMessage());
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                standbyIncreaseDialog.show();
                standbyIncreaseDialog.showData(standbyNoticeInfos.get(i),(i+1)+"/"+standbyNoticeInfos.size());
            } else {
                // Notices of any other type get a dialog that can also ask for an image, which is
                // routed back through showStandbyDeductionDialog2.
                StandbyDeductionDialog2 standbyDeductionDialog2 = new StandbyDeductionDialog2(this, R.style.DialogTheme);
                standbyDeductionDialog2.setOnClickListener(new StandbyDeductionDialog2.OnClickListener() {
                    @Override
                    public void addImage() {
                        // The dialog is remembered before the picker starts, so upPhoto can hand
                        // the uploaded URL back to it after the activity result.
                        showStandbyDeductionDialog2 = standbyDeductionDialog2;
                        // The extra type 5 is passed to PhotographActivity, and the result arrives
                        // under START_ALBUM_REQUESTCODE.
                        startActivityForResult(new Intent(getApplicationContext(), PhotographActivity.class).putExtra("type",5),START_ALBUM_REQUESTCODE);
                    }

                    @Override
                    public void confirm(StandbyNoticeInfo standbyNotice) {
                        // Confirming sends the notice's pay voucher and type along with its id.
                        Connector.comfirmDeductionStandby(standbyNotice.getId()+"", standbyNotice.getPayVoucher(),standbyNotice.getType(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("确认失败");
                                    }
                                });

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseEntity.isOK()) {
                                            standbyNoticeInfos.remove(standbyNotice);
                                            if (standbyNoticeInfos.size() > 0) {
                                                ll_notice.setVisibility(View.VISIBLE);
                                                tv_notice.setText("您有" + standbyNoticeInfos.size() + "条备用金消息等待确认");
                                            } else {
                                                ll_notice.setVisibility(View.GONE);
                                            }
                                            refreshData();
                                            showToast("确认成功");
                                            standbyDeductionDialog2.dismiss();
                                        } else {
                                            showToast(baseEntity.getMessage());
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void refusm(StandbyNoticeInfo standbyNotice, String explain) {
                        Connector.refuseDeductionStandby(standbyNotice.getId()+"",explain , new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("确认拒绝失败");
                                    }
                                });

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseEntity.isOK()) {
                                            standbyNoticeInfos.remove(standbyNotice);
                                            if (standbyNoticeInfos.size() > 0) {
                                                ll_notice.setVisibility(View.VISIBLE);
                                                tv_notice.setText("您有" + standbyNoticeInfos.size() + "条备用金消息等待确认");
                                            } else {
                                                ll_notice.setVisibility(View.GONE);
                                            }
                                            refreshData();
                                            showToast("确认拒绝成功");
                                            standbyDeductionDialog2.dismiss();
                                        } else {
                                            showToast(baseEntity.getMessage());
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                // Clearing the field on dismiss means an upload that finishes afterwards has no
                // dialog to attach to, and its URL is dropped.
                standbyDeductionDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showStandbyDeductionDialog2 = null;
                    }
                });
                standbyDeductionDialog2.show();
                // The label uses the same index and size format as the other two dialog kinds.
                standbyDeductionDialog2.showData(standbyNoticeInfos.get(i),(i+1)+"/"+standbyNoticeInfos.size());
            }
        }
    }
    private void getStandby() {
        // Fetches the current balance for the bound id; pull-to-refresh and each confirmation call
        // this again through refreshData.
        Connector.getStandby(selectorBindId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取备用金数据失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                StandbyEntity standbyEntity = new Gson().fromJson(response.body().string(), StandbyEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (standbyEntity.isOK()) {
                            if (standbyEntity.getData()!=null){
                                // The amount is shown with the app's currency prefix via
                                // TextUtils.getShowString. A null data object leaves the previous
                                // text in place.
                                tv_standby.setText(App.app.currency+ TextUtils.getShowString(standbyEntity.getData().getAmount()));
                            }
                        } else {
                            showToast(standbyEntity.getMessage());
                        }
                    }
                });
            }
        });
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return early, so neither the upload nor the log reload runs.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case START_ALBUM_REQUESTCODE:
                // A loading indicator is shown here and hidden later by the compress error, the
                // STS callbacks or the upload callbacks.
                showLoading();
                String filePath =null;
                // PhotographActivity returns two shapes: when the photograph flag is set, a single
                // filePath extra; otherwise a list of selected images, of which only the first is
                // used.
                if (data.getBooleanExtra("photograph", false)){
                    filePath = data.getStringExtra("filePath");
                }else {
                    List<ImageInfo> imageInfos =  data.getParcelableArrayListExtra("selectorImageUrls");

                    filePath =imageInfos.get(0).getPath();
                }
                String finalFilePath = filePath;
                // Compression starts from a new thread. Luban writes the result into the directory
                // from getPath, and ignoreBy(70) leaves files under 70 KB uncompressed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Luban.with(getApplicationContext())
                                .load(finalFilePath)
                                .setTargetDir(getPath())
                                .ignoreBy(70)
                                .setCompressListener(new OnCompressListener() {             //设置回调
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // The compressed file goes to upPhoto, which fetches
                                        // credentials before uploading.
                                        upPhoto(file);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A compression error only hides the loading indicator; no
                                        // message is shown.
                                        hideLoading();
                                    }
                                }).launch();    //启动压缩
                    }
                }).start();
                break;
            case STANDBYRECORD:
                // Coming back from the record activity reloads the first page, because the log may
                // have changed there.
                pageNo = 1;
                getStandbyRecord();
                break;
            default:
                break;
        }
    }
    /**
     * Uploads one image in two steps. It first fetches temporary STS credentials from the server,
     * then builds an OSS client with them and puts the file asynchronously. On success the object
     * URL is appended to the open StandbyDeductionDialog2, if there still is one.
     */
    private void upPhoto(File file) {
        Connector.getSTSToken(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the credential request fails, the user sees a toast and loading ends;
                        // no upload is attempted.
                        showToast("获取阿里云对象存储参数失败");
                        hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                OSSStsEntity ossStsEntity = new Gson().fromJson(response.body().string(), OSSStsEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ossStsEntity.isOK()) {
                            if (ossStsEntity.getData() != null) {
                                // The credential provider combines the key id, key secret and
                                // security token from the server response.
                                OSSCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(ossStsEntity.getData().getAccessKeyId(), ossStsEntity.getData().getAccessKeySecret(), ossStsEntity.getData().getSecurityToken());
                                ClientConfiguration conf = new ClientConfiguration();
                                // Connection and socket timeouts are 15 000 ms each, with at most
                                // 5 concurrent requests and 2 retries on error.
                                conf.setConnectionTimeout(15 * 1000);
                                conf.setSocketTimeout(15 * 1000);
                                conf.setMaxConcurrentRequest(5);
                                conf.setMaxErrorRetry(2);

                                OSS oss = new OSSClient(getApplicationContext(), "https://oss-cn-shenzhen.aliyuncs.com", ossCredentialProvider, conf);
                                // The object key is built from a fixed folder, the user id and the
                                // current milliseconds, e.g. user 42 gives
                                // "feedback/42/<millis>.jpg". Two uploads by the same user in the
                                // same millisecond would share a key.
                                String path = "feedback/"+App.app.userData.getId()+"/"+System.currentTimeMillis()+".jpg";
                                PutObjectRequest put = new PutObjectRequest("example-bucket",path,file.getPath());

                                // The upload runs asynchronously, and both of its callbacks post
                                // to the UI thread before touching views or the dialog.
                                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The field is null when the dialog was dismissed
                                                // during the upload; in that case only the loading
                                                // indicator is cleared.
                                                if (showStandbyDeductionDialog2 !=null){
                                                    showStandbyDeductionDialog2.addImages("https://example-bucket.oss.example/"+path);
                                                }
                                                hideLoading();
                                            }
                                        });
                                    }
                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                        // Client-side exceptions are also logged to the server
                                        // through Connector.updataLog, while service exceptions
                                        // only produce a toast.
                                        if (clientExcepion != null) {
                                            Connector.updataLog("1", "oss", clientExcepion.getMessage());
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                                if (clientExcepion != null) {
                                                    showToast("客服端异常");
                                                } else if (serviceException != null) {
                                                    showToast("服务器异常");
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            // When the credential response is not OK, loading ends without a
                            // message.
                            hideLoading();
                        }
                    }
                });
            }
        });
    }
    // 缓存地址
    private String getPath() {
        // The path lies under the app's internal files directory and keeps its trailing slash,
        // ready for Luban's target directory.
        String path = getFilesDir() + "/Luban/image/";
        File file = new File(path);
        // mkdirs creates any missing directories and returns false when they already exist; the
        // path is returned either way.
        if (file.mkdirs()) {
        }
        return path;
    }

}
