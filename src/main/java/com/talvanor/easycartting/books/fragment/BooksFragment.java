/*
 * Lists the bound user's receipt records for one year, grouped by month, and handles reject,
 * cancel-reject and detail actions on them. Startup runs init, showBindData and getStatisticsYears
 * in that order. The year fetch picks the first returned year and calls getReceipts for page 1,
 * and getReceipts merges each page into receiptsRecordDatas, the list given to
 * BooksReceiptsAdapter. pageNo, year, years and bindId are shared by these steps and by the
 * refresh, load-more and year-dialog handlers. Every network callback makes its view and list
 * changes inside runOnUiThread.
 */
package com.talvanor.easycartting.books.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.BookRejectActivity1;
import com.talvanor.easycartting.books.activity.BooksSearchActivity;
import com.talvanor.easycartting.books.activity.BooksToBuyActivity;
import com.talvanor.easycartting.books.activity.StandbyChangeActivity;
import com.talvanor.easycartting.books.activity.StatisticalActivity;
import com.talvanor.easycartting.books.adapter.BooksReceiptsAdapter;
import com.talvanor.easycartting.books.entity.ReceiptsRecordData;
import com.talvanor.easycartting.books.entity.ReceiptsRecordEntity;
import com.talvanor.easycartting.books.entity.ReceiptsRecordInfo;
import com.talvanor.easycartting.books.entity.ReceiptsRecordsEntity;
import com.talvanor.easycartting.books.entity.YearEntity;
import com.talvanor.easycartting.books.view.BookYearDialog;
import com.talvanor.easycartting.books.view.RejectDialog;
import com.talvanor.easycartting.books.view.RejectInfoDialog;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.base.BaseFragment;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BooksFragment extends BaseFragment {


    /**
     * These fields stay null until ButterKnife.bind runs in onCreateView. That is why init, which
     * reads them, is called only from onActivityCreated.
     */
    @BindView(R.id.tv_standby)
    public TextView tv_standby;
    @BindView(R.id.ll_no_standby)
    public LinearLayout ll_no_standby;
    @BindView(R.id.ll_standby1)
    public LinearLayout ll_standby1;

    @BindView(R.id.ll_statistics)
    public LinearLayout ll_statistics;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @BindView(R.id.tv_nodata_hint)
    TextView tv_nodata_hint;
    /**
     * Holds one ReceiptsRecordData per month. It is given to the adapter in init and afterwards
     * only cleared, appended to or edited in place, each time followed by notifyDataSetChanged.
     */
    List<ReceiptsRecordData> receiptsRecordDatas=new ArrayList<>();
    public BooksReceiptsAdapter booksReceiptsAdapter;
    /**
     * Request code for the search screen; onActivityResult matches on it to reload page 1.
     */
    final int SearchBooks=88;
    final int CHANGE=89;
    RejectDialog rejectDialog;
    RejectInfoDialog rejectInfoDialog;
    /**
     * One-based page of the receipts request. Every full reload sets it back to 1, and load-more
     * raises it by one.
     */
    public int pageNo=1;
    /**
     * Year sent with getReceipts. It starts as the device's current year and then becomes years[0]
     * after a year fetch, or whatever the year dialog returns.
     */
    String year;
    /**
     * Years offered by the year dialog. It stays null until a year fetch succeeds with a non-empty
     * array, and the ll_time click checks for that.
     */
    String [] years;
    /**
     * Id of the bound user, or null when none is bound; getStatisticsYears sends it as given.
     */
    String bindId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_books, container, false);
        // Binding must happen here, before onActivityCreated calls init, because init reads the
        // bound views.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init must come first because it creates the adapter that getReceipts notifies.
        // showBindData must come before getStatisticsYears so that bindId is set when the year
        // request is built.
        super.onActivityCreated(savedInstanceState);
        init();
        showBindData();
        getStatisticsYears();

    }
    public void refreshBooks(){
        // Scrolls back only when rows exist, then reloads the years, whose success path resets
        // pageNo again. The reset here means a later load-more asks for page 2 even when the year
        // request fails.
        if(receiptsRecordDatas.size()>0)scrollview.scrollTo(0,0);
        pageNo=1;
        getStatisticsYears();
    }
    /**
     * Requests page pageNo of the selected year's receipts. Refresh and load-more both end here,
     * and the reply either replaces the list (page 1) or extends it.
     */
    public void getReceipts() {

        Connector.getReceipts(pageNo + "", year, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load-more page is requested again on the next load-more.
                        if (pageNo > 1) pageNo--;
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        showToast(e.toString());

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the callback's own thread; only the view and list
                // updates go to the UI thread.
                String json = response.body().string();
                ReceiptsRecordsEntity receiptsRecordEntity = new Gson().fromJson(json, ReceiptsRecordsEntity.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both spinners are stopped whichever gesture started the request, since
                        // this one method serves both refresh and load-more.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (receiptsRecordEntity.isOK()) {
                            //重新刷新
                            if (pageNo == 1) {
                                // Clearing only once page 1 arrives keeps the old rows on screen
                                // while the request is in flight.
                                receiptsRecordDatas.clear();
                            }
                            if (receiptsRecordEntity.getData() != null && receiptsRecordEntity.getData().size() > 0) {
                                // Each record joins the group with the same month, or else starts
                                // a new group seeded with its monthSum. Example: a page with
                                // months 5, 5, 4 gives groups 5 {a, b} and 4 {c}, and a later
                                // page-2 record of month 4 is appended to group 4 instead of
                                // making a new group.
                                for (ReceiptsRecordInfo receiptsRecordInfo : receiptsRecordEntity.getData()) {
                                    for (ReceiptsRecordData receiptsRecordData : receiptsRecordDatas) {
                                        if (receiptsRecordInfo.getMonth() == receiptsRecordData.getMonth()) {
                                            receiptsRecordData.getReceiptsRecordInfos().add(receiptsRecordInfo);
                                            receiptsRecordInfo.setAdd(true);
                                        }
                                    }
                                    // isAdd is set only when a matching group was found, so it
                                    // decides whether a new group is needed. New groups are added
                                    // after the inner loop has finished, so the list never changes
                                    // while it is being iterated.
                                    if (!receiptsRecordInfo.isAdd()) {
                                        receiptsRecordDatas.add(new ReceiptsRecordData(receiptsRecordInfo.getMonthSum(),
                                                receiptsRecordInfo.getMonth(), receiptsRecordInfo));
                                    }
                                }
                            }
                            // The choice between the empty view and the list depends on the group
                            // count after merging, so a later page that returns nothing still
                            // shows the earlier rows.
                            if(receiptsRecordDatas.size()>0){
                                ll_nodata.setVisibility(View.GONE);
                                recyclerview.setVisibility(View.VISIBLE);
                            }else {
                                ll_nodata.setVisibility(View.VISIBLE);
                                recyclerview.setVisibility(View.GONE);
                            }
                            booksReceiptsAdapter.notifyDataSetChanged();


                        } else {
                            // On a non-OK reply the list is left as it was and only the server
                            // message is shown.
                            showToast(receiptsRecordEntity.getMessage());

                        }

                    }
                });

            }
        });
    }


    public void init() {
        // Starting year until getStatisticsYears replaces it with the first year the server
        // returns.
        year = Calendar.getInstance().get(Calendar.YEAR) + "";
        tv_time.setText(year + "年");
        booksReceiptsAdapter= new BooksReceiptsAdapter(getActivity(),receiptsRecordDatas);
        booksReceiptsAdapter.setOnClickListener(new BooksReceiptsAdapter.OnClickListener() {
            @Override
            public void reRefresh() {
                OwnerActivity.ownerActivity.getUserInfo();
            }

            @Override
            public void reject(ReceiptsRecordInfo info) {
                Connector.onclickListener(4);
                rejectDialog.show();
                rejectDialog.setReceiptsRecordInfo(info);

            }

            @Override
            public void rejectCancel(ReceiptsRecordInfo receiptsRecordInfo) {

                // On an OK reply only the local record changes: rejected goes to 0, the owner
                // activity reloads its standby data, and the adapter redraws. The list itself is
                // not fetched again.
                Connector.receiptCancelBook(receiptsRecordInfo.getId()+"", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("操作失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        BaseEntity baseEntity = new Gson().fromJson(json, BaseEntity.class);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(baseEntity.isOK()){
                                showToast("操作成功");
                                receiptsRecordInfo.setRejected(0);
                                OwnerActivity.ownerActivity.getStandby();
                                booksReceiptsAdapter.notifyDataSetChanged();}else showToast(baseEntity.getMessage());
                            }
                        });


                    }
                });
            }
            public void change(ReceiptsRecordInfo info){

                rejectInfoDialog.show();
                rejectInfoDialog.setReceiptsRecordInfo(getActivity(),info);

            }
            @Override
            public void showInfo(ReceiptsRecordInfo receiptsRecordInfo) {
                // Sending the record as an extra requires ReceiptsRecordInfo to be Serializable or
                // Parcelable, since only those putExtra overloads take an object.
                startActivity(new Intent(getContext(), BooksToBuyActivity.class).putExtra("receiptsRecordInfo",receiptsRecordInfo));
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        // Nested scrolling is turned off so the outer NestedScrollView does all scrolling; its
        // offset drives the back-to-top bar below.
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(booksReceiptsAdapter);

        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                // Reads the view's own offset rather than scrollY. Past 200 pixels the bar ll_top
                // appears, so an offset of 250 shows it and 150 hides it.
                if (scrollview.computeVerticalScrollOffset() > 200) {

                    ll_top.setVisibility(View.VISIBLE);
                } else {

                    ll_top.setVisibility(View.GONE);

                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the current year's receipts; the year list is not
                // fetched again.
                pageNo = 1;
                getReceipts();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is incremented before the request, and it is rolled back if the
                // request fails.
                pageNo++;
                getReceipts();
            }
        });
        // Both dialogs are built once here and reused for every row, and the row's record is
        // passed in when a dialog is shown.
        rejectDialog = new RejectDialog(getActivity(), R.style.DialogTheme);
        rejectDialog.setOnClickListener(new RejectDialog.OnClickListener() {
            @Override
            public void refect(ReceiptsRecordInfo receiptsRecordInfo,int rejectedReason,String rejectedReasonRemark) {
                // Sends the record id, reason code and remark. On failure or a non-OK reply the
                // dialog stays open with its text, so the user can send again.
                Connector.receiptBook(receiptsRecordInfo.getId()+"",rejectedReason+"", rejectedReasonRemark, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("操作失败");

                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        BaseEntity baseEntity=new Gson().fromJson(json,BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the reason, remark and rejected=1 are written onto
                                // the record handed back by the dialog, and the adapter redraws
                                // without a reload. The edit text is cleared before dismissing so
                                // the next reject starts empty.
                                if(baseEntity.isOK()){
                                    showToast("操作成功");
                                    rejectDialog.getEdittext().setText("");
                                    receiptsRecordInfo.setRejected(1);
                                    receiptsRecordInfo.setReasonRemark(rejectedReasonRemark);
                                    receiptsRecordInfo.setRejectedReason(rejectedReason);
                                    booksReceiptsAdapter.notifyDataSetChanged();
                                    OwnerActivity.ownerActivity.getStandby();
                                    rejectDialog.dismiss();
                                }else showToast(baseEntity.getMessage());
                            }
                        });
                    }
                });
            }
        });
        rejectInfoDialog=new RejectInfoDialog(getActivity(),R.style.DialogTheme);
        rejectInfoDialog.setOnClickListener(new RejectInfoDialog.OnClickListener() {
            @Override
            public void change(ReceiptsRecordInfo receiptsRecordInfo) {
                // Fetches the record's current state before editing. If it is still rejected
                // (rejected == 1), BookRejectActivity1 opens with the id as a long; otherwise the
                // fresh record replaces the stale one and a toast says no change is needed.
                Connector.getReceiptInfo(receiptsRecordInfo.getId()+"", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("操作失败");
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        ReceiptsRecordEntity receiptsRecordEntity = new Gson().fromJson(json, ReceiptsRecordEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    if(receiptsRecordEntity.isOK()){
                                        if(receiptsRecordEntity.getData().getRejected()==1)
                                            startActivity(new Intent(getContext(),BookRejectActivity1.class).putExtra("bookId",(long)receiptsRecordInfo.getId()));
                                        else {
                                            // Searches every month group by id; removing and then
                                            // adding at j keeps the replacement at the same
                                            // position.
                                            for(int i=0;i<receiptsRecordDatas.size();i++){
                                                for(int j=0;j<receiptsRecordDatas.get(i).getReceiptsRecordInfos().size();j++){
                                                    if(receiptsRecordDatas.get(i).getReceiptsRecordInfos().get(j).getId()==receiptsRecordInfo.getId()){
                                                        receiptsRecordDatas.get(i).getReceiptsRecordInfos().remove(j);
                                                        receiptsRecordDatas.get(i).getReceiptsRecordInfos().add(j,receiptsRecordEntity.getData());
                                                        booksReceiptsAdapter.notifyDataSetChanged();
                                                        // This break leaves only the inner loop; the outer
                                                        // loop still checks the remaining groups.
                                                        break;
                                                    }
                                                }
                                            }
                                            // Shown after the search whether or not a matching id
                                            // was found.
                                            showToast("对方已撤销这单的驳回，无需修改");
                                        }
                                    }
                                    else showToast(receiptsRecordEntity.getMessage());


                            }
                        });

                    }
                });
            }
        });
    }

    public void showBindData() {
        // The bound state comes from App.app.userData. This only sets bindId and the empty view;
        // the caller fetches data afterwards.
        if (App.app.userData.getUser() == null) {
            showNoBindUser();
        } else {
            showBindUser();
        }
    }

    private void showBindUser() {
        // Only bindId changes here; the list views keep their state until the next receipts reply
        // toggles them.
        bindId=App.app.userData.getUser().getId();

    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {

        super.setHasOptionsMenu(hasMenu);
    }


    private void showNoBindUser() {
        // With bindId cleared, the following getStatisticsYears sends null as the user id.
        bindId=null;
        ll_nodata.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.GONE);
    }


    /**
     * Reloads the years, and through them the receipts, with the current bindId.
     */
    public void changeRoleRefresh() {
        //重新获取数据即可
        getStatisticsYears();
    }

    /**
     * Redraws from the data already held, without any request.
     */
    public void normalRefresh() {
        booksReceiptsAdapter.notifyDataSetChanged();
    }

    /**
     * 解除关联提醒刷新
     */
    public void unBindRefresh() {
        // showNoBindUser runs first so the year request goes out with bindId null.
        showNoBindUser();
        getStatisticsYears();
    }

    /**
     *  重新关联刷新
     */

    public void bindRefresh() {
        // showBindUser runs first so the year request carries the newly bound user's id.
        showBindUser();
        getStatisticsYears();
    }
    /**
     * Loads the selectable years for bindId. An OK, non-empty reply selects years[0], resets
     * pageNo and requests receipts. With an empty array nothing else changes: years, year and the
     * rows on screen keep their previous values.
     */
    public void getStatisticsYears(){
        Connector.getStatisticsYears(bindId, new Callback() {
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
                String json=response.body().string();
                YearEntity statisticsYearEntity  =new Gson().fromJson(json,YearEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      if(statisticsYearEntity.isOK()){
                          if(statisticsYearEntity.getData().length>0) {
                              years=statisticsYearEntity.getData();
                              // The first element becomes the selected year, in the order the
                              // server returned them.
                              year = years[0];
                              tv_time.setText(year + "年");
                              pageNo = 1;
                              getReceipts();
                          }
                        }
                      else showToast(statisticsYearEntity.getMessage());
                    }
                });
            }
        });

    }
    /**
     * One handler serves five views, dispatched by id through ButterKnife.
     */
    @OnClick({R.id.ll_statistics,R.id.ll_standby,R.id.ll_search,R.id.ll_time,R.id.ll_top})
    void OnClick(View view) {
        switch (view.getId()) {

            case R.id.ll_standby: {

                // Without a bound user the standby screen is not opened. posType 1 gets a prompt
                // to scan and link; other types get a not-linked notice.
                if (App.app.userData.getUser() == null) {
                    if(App.app.userData.getPosType()==1)
                    showToast("请先扫码关联");
                    else showToast("您还没有进行关联");
                }
                else
                    startActivity(new Intent(getContext(), StandbyChangeActivity.class));
            }
            break;
            case R.id.ll_statistics:
                startActivity(new Intent(getContext(), StatisticalActivity.class));
                break;
            case R.id.ll_search:
               // Started for a result so that onActivityResult can reload page 1 when the search
               // screen returns RESULT_OK.
               startActivityForResult(new Intent(getContext(),BooksSearchActivity.class),SearchBooks);
                break;
            case R.id.ll_top:

                scrollview.scrollTo(0,0);
                break;

            case R.id.ll_time:
                if(years!=null&&years.length>0) {
                    // A new dialog is built on each tap with the current years. Picking one
                    // reloads page 1 of that year without fetching the year list again.
                    BookYearDialog bookYearDialog = new BookYearDialog(getActivity(), R.style.DialogTheme,years);
                    bookYearDialog.getWindow().setGravity(Gravity.BOTTOM);
                    bookYearDialog.setOnClickListener(new BookYearDialog.OnClickListener() {
                        @Override
                        public void selector(String y) {
                            year = y;
                            tv_time.setText(year + "年");
                            pageNo = 1;
                            getReceipts();
                        }
                    });
                   bookYearDialog.show();
                }
                // without any years the tap acts like the back-to-top button
                else scrollview.scrollTo(0,0);
        }

    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity=getActivity();
        // Only RESULT_OK is handled, and among request codes only SearchBooks; anything else is
        // ignored.
        if(resultCode==activity.RESULT_OK){
            switch (requestCode){
                case SearchBooks:
                    pageNo=1;
                    getReceipts();
                    break;

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint is recomputed on every resume, so it follows the current App.app.userData each
        // time the fragment returns to the front.
        showHint();
    }
    private void showHint(){
        // posType 1 shows a link prompt while no user is bound and an empty hint once one is. Any
        // other posType shows a fixed notice that no batch bookkeeping has been submitted.
        if(App.app.userData.getPosType()==1){
            if(App.app.userData.getUser()==null){
                tv_nodata_hint.setText("请先进行关联");
            }else  tv_nodata_hint.setText("");
        }else tv_nodata_hint.setText("您还没有提交“批量记账”内容");
    }
}
