/*
 * Searches receipt records for the text typed in the edit box and shows them in a paged list with
 * swipe menus; while the box is empty it shows saved item names as tappable labels instead. Each
 * text change resets pageNo to 1 and calls search(), and load-more raises pageNo and calls
 * search() again. search() tags every request with searchSeq, so only the latest search changes
 * receiptsRecordInfos, the list shared with the adapter. The swipe action deletes a record or
 * opens a reject dialog, depending on the user's pos type. Reject, cancel-reject and reject-info
 * actions go through Connector, update records in place and, on success, call
 * setResult(RESULT_OK).
 */
package com.talvanor.easycartting.books.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.adapter.BooksReceiptsAdapter1;
import com.talvanor.easycartting.books.entity.ReceiptsRecordEntity;
import com.talvanor.easycartting.books.entity.ReceiptsRecordInfo;
import com.talvanor.easycartting.books.entity.ReceiptsRecordsEntity;
import com.talvanor.easycartting.books.view.LinearSpacingItemDecoration;
import com.talvanor.easycartting.books.view.RejectDialog;
import com.talvanor.easycartting.books.view.RejectInfoDialog;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.ScaleUtils;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;
import com.talvanor.easycartting.tobuy.view.FlexboxLabelView5;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BooksSearchActivity extends BaseActivity {
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.flexbox_label)
    FlexboxLayout flexbox_label;
    /**
     * Item names taken from opened records, newest first and cut to 10 in showInfo1; init replaces
     * it with the list read from preferences, and showInfo1 saves it there as JSON.
     */
    List<String> historyBooksSearchs=new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    SwipeMenuRecyclerView recyclerview;
    /**
     * Draws rows from receiptsRecordInfos and reports row actions to the callbacks set in init.
     */
    BooksReceiptsAdapter1 booksReceiptsAdapter;
    /**
     * Backing list of the adapter: search clears it for page 1 and appends on later pages, and the
     * delete and reject-info callbacks edit it in place, each followed by notifyDataSetChanged.
     */
    List<ReceiptsRecordInfo> receiptsRecordInfos = new ArrayList<>();
    /**
     * Page the next request asks for: set to 1 on each keystroke, raised by load-more, and lowered
     * again when a later page of the latest search fails.
     */
    int pageNo = 1;
    /**
     * Incremented for every search sent and whenever the query is cleared; a reply is applied
     * only if it belongs to the latest search.
     */
    int searchSeq = 0;
    /**
     * Both dialogs are created near the end of init; the listeners that use them only run after
     * init has returned.
     */
    RejectDialog rejectDialog;
    RejectInfoDialog rejectInfoDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_search);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Sets up the text watcher, saved history, load-more, adapter callbacks and the swipe menu for
     * the user's pos type, then attaches layout and adapter and creates the two dialogs.
     */
    private void init() {
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text of only whitespace counts as empty: labels show only if there is history,
                // the results are cleared and hidden, and searchSeq is raised so a reply still in
                // flight is dropped instead of refilling the cleared list.
                if (s.toString().trim().length()==0){
                    if (historyBooksSearchs.size()>0){
                        flexbox_label.setVisibility(View.VISIBLE);
                    }else{
                        flexbox_label.setVisibility(View.GONE);
                    }
                    refreshLayout.setVisibility(View.GONE);
                    searchSeq++;
                    receiptsRecordInfos.clear();
                    booksReceiptsAdapter.notifyDataSetChanged();
                    recyclerview.setVisibility(View.GONE);
                } else{
                    flexbox_label.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Each keystroke starts a new search; replies from earlier searches are
                    // ignored, so a late reply cannot replace newer results.
                    pageNo=1;
                    search();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A missing key gives null and leaves the history empty; otherwise the stored JSON array
        // is parsed back into a list of strings and drawn as labels.
        String SaveBooksSearchs = com.talvanor.easycartting.common.util.SharePreference.getString("SaveBooksSearchs");
        if (SaveBooksSearchs!=null){
            flexbox_label.setVisibility(View.VISIBLE);
            historyBooksSearchs = new Gson().fromJson(SaveBooksSearchs, ArrayList.class);
            showHistorySearchs();
        }
        // Pull-to-refresh is off; only load-more at the bottom of the list fetches further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                search();
            }
        });
        booksReceiptsAdapter = new BooksReceiptsAdapter1(this, receiptsRecordInfos);
        booksReceiptsAdapter.setOnClickListener(new BooksReceiptsAdapter1.OnClickListener() {
            @Override
            public void smoothOpenRightMenu(int i) {
                // Lets the adapter open the right swipe menu of row i, animated over 1500 ms.
                recyclerview.smoothOpenRightMenu(i, 1500);
            }

            @Override
            public void reject_cancel1(ReceiptsRecordInfo receiptsRecordInfo1) {
                // Withdraws the record's rejection on the server; on success the record is marked
                // rejected = 0 in place and the rows are redrawn without a new search.
                Connector.receiptCancelBook(receiptsRecordInfo1.getId() + "", new Callback() {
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
                        BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK()) {
                                    showToast("操作成功");
                                    receiptsRecordInfo1.setRejected(0);
                                    setResult(RESULT_OK);
                                    booksReceiptsAdapter.notifyDataSetChanged();
                                } else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void change(ReceiptsRecordInfo receiptsRecordInfo1) {
                // The dialog's change callback, set at the end of init, checks the record's
                // current state on the server before any edit.
                rejectInfoDialog.show();
                rejectInfoDialog.setReceiptsRecordInfo(BooksSearchActivity.this,receiptsRecordInfo1);
            }

            @Override
            public void showInfo1(ReceiptsRecordInfo receiptsRecordInfo1) {
                // Opens the record's detail screen, then adds to the history every planned item
                // name that contains the trimmed query.
                startActivity(new Intent(getApplicationContext(), BooksToBuyActivity.class)
                        .putExtra("receiptsRecordInfo", receiptsRecordInfo1));
                List<String>items=new ArrayList<>(
                );
                // Example: query "milk" with items "milk", "soy milk" and "bread" collects "milk"
                // and "soy milk"; contains() is case-sensitive.
                for (ToBuyInfo toBuyInfo:receiptsRecordInfo1.getPlanRespVOS()){
                    if (toBuyInfo.getItem().contains(edittext.getText().toString().trim())){
                        items.add(toBuyInfo.getItem());
                    }
                }
                // Older copies of each matched name are removed first, so after the insert at the
                // front each name appears once, at its newest place.
                for (String item:items){
                    for (int i = historyBooksSearchs.size() - 1; i >= 0; i--) {
                        if (historyBooksSearchs.get(i).equals(item)) {
                            historyBooksSearchs.remove(historyBooksSearchs.get(i));
                        }
                    }
                }
                historyBooksSearchs.addAll(0,items);
                // Keeps the 10 newest names: 8 saved plus 4 new gives 12, and the last two are
                // dropped.
                while (historyBooksSearchs.size() >10){
                    historyBooksSearchs.remove(10);
                }
                showHistorySearchs();
                // Saved as a JSON array under the same key that init reads.
                com.talvanor.easycartting.common.util.SharePreference.putString("SaveBooksSearchs",new Gson().toJson(historyBooksSearchs));
            }
        });
        // Pos type 1 gets a reject swipe action; every other type gets a delete action.
        if (App.app.userData.getPosType()!=1){
            SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                    SwipeMenuItem reject = new SwipeMenuItem(getApplicationContext()).setText("删除")
                            .setTextColor(BooksSearchActivity.this.getColor(R.color.white))
                            .setBackground(R.drawable.left_slide)
                            .setTextSize(14)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(ScaleUtils.dip2px(getApplicationContext(), 85));
                    rightMenu.addMenuItem(reject); // 在右边添加一个菜单。
                }
            };
            recyclerview.setSwipeMenuCreator(swipeMenuCreator);
            SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge) {
                    menuBridge.closeMenu();
                    // The record to delete is looked up by adapter position when the menu is
                    // tapped; on success the entry at the bridge's adapter position is removed
                    // from the shared list.
                    Connector.deleteBuyed(receiptsRecordInfos.get(menuBridge.getAdapterPosition()).getId() + "", new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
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
                                        Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_LONG).show();
                                        receiptsRecordInfos.remove(menuBridge.getAdapterPosition());
                                        setResult(RESULT_OK);
                                        booksReceiptsAdapter.notifyDataSetChanged();
                                    } else {
                                        showToast(baseEntity.getMessage());
                                    }

                                }
                            });
                        }
                    });
                }
            };


            recyclerview.setSwipeMenuItemClickListener(itemClickListener);
        }else{
            SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                    SwipeMenuItem reject = new SwipeMenuItem(getApplicationContext()).setText("驳回流水")
                            .setTextColor(getApplicationContext().getColor(R.color.white))
                            .setBackground(R.drawable.left_slide)
                            .setTextSize(14)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(ScaleUtils.dip2px(getApplicationContext(), 125));
                    rightMenu.addMenuItem(reject); // 在右边添加一个菜单。
                }
            };
            recyclerview.setSwipeMenuCreator(swipeMenuCreator);
            SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge) {
                    menuBridge.closeMenu();
                    // The dialog collects the reason and remark, and its refect callback set below
                    // sends them to the server.
                    rejectDialog.show();
                    rejectDialog.setReceiptsRecordInfo(receiptsRecordInfos.get(menuBridge.getAdapterPosition()));
                }
            };
            recyclerview.setSwipeMenuItemClickListener(itemClickListener);
        }
        // recyclerViewaddItemDecoration
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Adds 6 dp of spacing between rows, converted to pixels.
        recyclerview.addItemDecoration(new LinearSpacingItemDecoration(getApplicationContext(), ScaleUtils.dip2px(getApplicationContext(), 6)));
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(booksReceiptsAdapter);

        rejectDialog = new RejectDialog(this, R.style.DialogTheme);
        rejectDialog.setOnClickListener(new RejectDialog.OnClickListener() {
            @Override
            public void refect(ReceiptsRecordInfo receiptsRecordInfo, int rejectedReason, String reasonRemark) {
                // On success the record is changed in place to rejected = 1 with the chosen reason
                // and remark, the dialog's text is cleared for its next use and the dialog closes;
                // on a server error it stays open with its input.
                Connector.receiptBook(receiptsRecordInfo.getId() + "",rejectedReason+"", reasonRemark, new Callback() {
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
                        BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK()) {
                                    showToast("操作成功");
                                    rejectDialog.getEdittext().setText("");
                                    receiptsRecordInfo.setRejected(1);
                                    receiptsRecordInfo.setReasonRemark(reasonRemark);
                                    receiptsRecordInfo.setRejectedReason(rejectedReason);
                                    booksReceiptsAdapter.notifyDataSetChanged();
                                    setResult(RESULT_OK);
                                    rejectDialog.dismiss();
                                } else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });
        rejectInfoDialog = new RejectInfoDialog(this, R.style.DialogTheme);
        rejectInfoDialog.setOnClickListener(new RejectInfoDialog.OnClickListener() {
            @Override
            public void change(ReceiptsRecordInfo receiptsRecordInfo) {
                // Fetches the record again before editing, since its rejection may have been
                // withdrawn in the meantime.
                Connector.getReceiptInfo(receiptsRecordInfo.getId() + "", new Callback() {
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
                        String string = response.body().string();
                        ReceiptsRecordEntity receiptsRecordEntity = new Gson().fromJson(string, ReceiptsRecordEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (receiptsRecordEntity.isOK()) {

                                    // If the record is no longer rejected, the fresh copy replaces
                                    // the entry with the same id and the user is told no edit is
                                    // needed; otherwise the edit screen opens with the id as a
                                    // long extra.
                                    if (receiptsRecordEntity.getData().getRejected()!=1){
                                        for (int i = 0; i < receiptsRecordInfos.size(); i++) {
                                            if (receiptsRecordInfos.get(i).getId() == receiptsRecordInfo.getId()) {
                                                receiptsRecordInfos.remove(i);
                                                receiptsRecordInfos.add(i, receiptsRecordEntity.getData());
                                                booksReceiptsAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                        showToast("对方已撤销这单的驳回，无需修改");
                                    }else{
                                        startActivity(new Intent(getApplicationContext(), BookRejectActivity1.class).putExtra("bookId",(long)receiptsRecordInfo.getId()));
                                    }
                                } else {
                                    showToast(receiptsRecordEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @OnClick(R.id.iv_back)
    void OnClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
    /**
     * Rebuilds the labels from historyBooksSearchs in list order; tapping one puts its text in the
     * box, which starts a search through the text watcher, and moves the cursor to the end.
     */
    private void showHistorySearchs() {
        flexbox_label.removeAllViews();
        for (String marketName:historyBooksSearchs){
            FlexboxLabelView5 flexboxLabelView = new FlexboxLabelView5(getApplicationContext());
            flexboxLabelView.getTv_content().setText(marketName);
            flexboxLabelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edittext.setText(marketName);
                    edittext.setSelection(edittext.getText().toString().length());
                }
            });
            FlexboxLayout.LayoutParams flexboxLayoutParams=new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flexboxLabelView.setLayoutParams(flexboxLayoutParams);
            flexbox_label.addView(flexboxLabelView);
        }
    }
    /**
     * Sends one page request for the box's current, untrimmed text; the callbacks compare the seq
     * and page captured here with the current state.
     */
    private void search() {
        // The pre-increment makes this the latest request: typing "a" then "ab" sends seq 1 and 2,
        // and if seq 1's reply comes last it is dropped because searchSeq is 2.
        final int seq = ++searchSeq;
        final int page = pageNo;
        Connector.searchReceipts(page+"",edittext.getText().toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any failure ends the load-more spinner; otherwise the footer would keep
                        // loading. A failed load-more page of the latest search is requested again
                        // on the next load-more.
                        if (seq == searchSeq && pageNo > 1) {
                            pageNo--;
                        }
                        showToast(e.toString());
                        refreshLayout.finishLoadMore();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                ReceiptsRecordsEntity receiptsRecordEntity = new Gson().fromJson(string, ReceiptsRecordsEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A stale reply still stops the load-more footer but changes neither the
                        // list nor pageNo.
                        if (seq != searchSeq) {
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        if (receiptsRecordEntity.isOK()) {
                            // Page 1 replaces the results and later pages append; a null or empty
                            // page adds nothing, so loading past the end leaves the list
                            // unchanged.
                            if (page==1){
                                receiptsRecordInfos.clear();
                            }
                            if (receiptsRecordEntity.getData()!=null&&receiptsRecordEntity.getData().size()>0){
                                receiptsRecordInfos.addAll(receiptsRecordEntity.getData());
                            }
                            // The list hides whenever the combined results are empty.
                            recyclerview.setVisibility(receiptsRecordInfos.size()>0?View.VISIBLE:View.GONE);
                            booksReceiptsAdapter.notifyDataSetChanged();
                        } else {
                            showToast(receiptsRecordEntity.getMessage());
                        }
                        // Runs after both success and server error, so the footer stops for every
                        // reply to the latest search.
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }
}
