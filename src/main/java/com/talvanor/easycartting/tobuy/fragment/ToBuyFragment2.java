/*
 * Shows the shopping list from getPlanList as a swipeable RecyclerView and sends per-item actions
 * to the server through Connector: delete, mark or unmark as bought, change buy type, leave or
 * clear a note, and dislike. Actions that change which items exist or their in-cart state finish
 * by calling getPlanList again. That call clears and refills the shared toBuyInfos list and
 * recomputes the counters. Buy-type and note edits instead patch the item in place and only redraw
 * the adapter. A long press enters a multi-select edit mode, which tv_delete acts on and tv_cancel
 * leaves. init must run before getPlanList, because the reply handler touches the adapter and
 * refresh layout that init prepares.
 */
package com.talvanor.easycartting.tobuy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.base.BaseFragment;
import com.talvanor.easycartting.common.util.ScaleUtils;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.tobuy.activity.OperatingInstructionActivity;
import com.talvanor.easycartting.tobuy.activity.ToBuyActivity;
import com.talvanor.easycartting.tobuy.activity.UpBuyedActivity;
import com.talvanor.easycartting.tobuy.adapter.ToBuyAdapter;
import com.talvanor.easycartting.tobuy.entity.ToBuyEntity;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;
import com.talvanor.easycartting.tobuy.view.AddedHintDialog;
import com.talvanor.easycartting.tobuy.view.CompileBuyTypePopupwindow;
import com.talvanor.easycartting.tobuy.view.LeaveWordsPopupwindow;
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

public class ToBuyFragment2 extends BaseFragment {

    /**
     * ButterKnife injects these views in onCreateView, so none of these fields may be read before
     * that bind call.
     */
    @BindView(R.id.rv_tobuy)
    SwipeMenuRecyclerView rv_tobuy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_tobuy_number)
    TextView tv_tobuy_number;
    @BindView(R.id.tv_buyed_number)
    TextView tv_buyed_number;
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.ll_show)
    LinearLayout ll_show;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_up_buyed)
    TextView tv_up_buyed;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.ll_hint)
    LinearLayout ll_hint;

    /**
     * Created once in init. Edit mode is the adapter's compile flag, which the long press turns on
     * and tv_cancel turns off.
     */
    public ToBuyAdapter toBuyAdapter;
    /**
     * Backing list handed to the adapter in init. getPlanList refills it in place with clear and
     * addAll and never reassigns it, so adapter rows and swipe positions index into this same
     * list.
     */
    public List<ToBuyInfo> toBuyInfos = new ArrayList<>();

    /**
     * Request code for ToBuyActivity. onActivityResult reacts, by reloading and possibly showing
     * addedHintDialog, only when this code comes back.
     */
    private final int GETPLANLIST = 100;
    /**
     * Host callback for the to-buy count. showToBuyNumber calls it without a null check, so it has
     * to be set before the first successful load.
     */
    OnClickListener onClickListener;
    /**
     * Built once in init and shown again on every successful return from ToBuyActivity.
     */
    AddedHintDialog addedHintDialog;


    /**
     * Lets the owner receive the to-buy count that showToBuyNumber computes after each successful
     * load.
     */
    public interface OnClickListener {
        void showToBuyNumber(int number);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tobuy2, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * init runs before getPlanList because the reply handler uses toBuyAdapter and the refresh
     * layout listeners set up there.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        getPlanList();
    }

    /**
     * Wires every listener once: the adapter's long press and row callbacks, a single right swipe
     * delete action, and pull to refresh and load more. It does not load data itself.
     */
    public void init() {
        // Users with posType 1 never see ll_show. normalRefresh repeats the same check so the
        // visibility follows the current user data.
        if (App.app.userData.getPosType() == 1) {
            ll_show.setVisibility(View.GONE);
        } else {
            ll_show.setVisibility(View.VISIBLE);
        }

        //初始化适配器
        toBuyAdapter = new ToBuyAdapter(getContext(), toBuyInfos);
        // A long press only enters edit mode: it swaps ll_add for the delete and cancel buttons
        // and redraws every row. A press while already in edit mode changes nothing, and tv_cancel
        // reverses each step.
        toBuyAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (!toBuyAdapter.isCompile()) {
                    toBuyAdapter.setCompile(true);
                    toBuyAdapter.notifyDataSetChanged();
                    tv_delete.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    ll_add.setVisibility(View.GONE);
                }

                return false;
            }
        });
        toBuyAdapter.setOnClickListener(new ToBuyAdapter.OnClickListener() {
            @Override
            public void toBuyed(ToBuyInfo toBuyInfo) {
                // An inCart of 1 sends the request that removes the bought mark; any other value
                // sends the one that adds it. Either success reloads the whole list rather than
                // patching the row, so the counters in showToBuyNumber stay in step.
                if (toBuyInfo.getInCart() == 1) {
                    Connector.deleteBuyedGoods(toBuyInfo.getId(), new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure only shows a toast. The list is not reloaded, so
                            // the row keeps its old state.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("操作失败");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A response body can be consumed only once, so it is read and parsed
                            // here on the callback thread, and only the parsed entity is carried
                            // into the UI runnable.
                            final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A server refusal shows the server's own message instead of
                                    // reloading.
                                    if (baseEntity.isOK()) {
                                        getPlanList();
                                    } else {
                                        showToast(baseEntity.getMessage());
                                    }
                                }
                            });
                        }
                    });
                } else {
                    Connector.addBuyedGoods(toBuyInfo.getId(), new Callback() {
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
                            final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (baseEntity.isOK()) {
                                        getPlanList();
                                    } else {
                                        showToast(baseEntity.getMessage());
                                    }
                                }
                            });
                        }
                    });
                }

            }

            @Override
            public void compileTime(final ToBuyInfo toBuyInfo, ImageView iv_edit) {
                Connector.onclickListener(2);
                // A new popup is built for each tap, anchored under the row's edit icon; its
                // callback captures this row's toBuyInfo.
                CompileBuyTypePopupwindow compileBuyTypePopupwindow = new CompileBuyTypePopupwindow(getActivity());
                compileBuyTypePopupwindow.showDown(iv_edit, toBuyInfo);
                compileBuyTypePopupwindow.setOnclickListener(new CompileBuyTypePopupwindow.OnClickListener() {
                    @Override
                    public void compileBuyType(final String buyType) {

                        // The buy type chosen in the popup is sent to the server, and local state
                        // changes only after the server confirms it.
                        Connector.updateToBuyBuyType(toBuyInfo.getId(), buyType, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("修改失败");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseEntity.isOK()) {
                                            showToast("修改成功");
                                            // Success patches only this row, setting the new buy
                                            // type and the current clock in milliseconds as the
                                            // create time. It then redraws the adapter without
                                            // reloading from the server.
                                            toBuyInfo.setBuyType(buyType);
                                            toBuyInfo.setCreateTime(System.currentTimeMillis());
                                            toBuyAdapter.notifyDataSetChanged();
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

            @Override
            public void leaveWords(ToBuyInfo toBuyInfo, ImageView ivLeaveWords) {
                showLeaveWordsPopupwindow(toBuyInfo, ivLeaveWords);
            }

            @Override
            public void disLike(ToBuyInfo toBuyInfo) {
                // The id is turned into a string by concatenation for this call. Success shows a
                // toast and reloads the list.
                Connector.setDisLikeToBuy(toBuyInfo.getId() + "", new Callback() {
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
                        final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK()) {
                                    showToast("操作成功");
                                    getPlanList();
                                } else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });


        rv_tobuy.setLayoutManager(new LinearLayoutManager(getContext()));    //设置RecyclerView的布局方式
        // Every row gets the same right side menu with one delete item; the position argument is
        // not used.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

                //在右侧添加一个菜单按钮
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setText("删除")                    //设置文本
                        .setTextColor(getContext().getColor(R.color.white))
                        .setBackground(R.drawable.left_slide)  //设置背景
                        .setTextSize(14)                       //设置文体大小
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(ScaleUtils.dip2px(getContext(), 85));
                // MATCH_PARENT height fills the row height, and the width is 85 dp converted to
                // pixels by ScaleUtils.
                rightMenu.addMenuItem(deleteItem);
            }
        };
        rv_tobuy.setSwipeMenuCreator(creator);
        SwipeMenuItemClickListener click = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeMenuBridge) {

                // The menu is closed first, so it shuts even when the checks below refuse the
                // delete.
                swipeMenuBridge.closeMenu();

                // Rows are looked up in toBuyInfos by adapter position, so the adapter's rows must
                // line up one to one with that list. A complete value of 3 stops here with a toast
                // and sends no request.
                if (toBuyInfos.get(swipeMenuBridge.getAdapterPosition()).getComplete() == 3) {
                    showToast("物品已删除，无需操作");
                } else {

                    // Items with assign 1 can be deleted only by users with posType 1. Everyone
                    // else gets a toast, and no request is sent.
                    if (toBuyInfos.get(swipeMenuBridge.getAdapterPosition()).getAssign() == 1 && App.app.userData.getPosType() != 1) {
                        showToast("仅可删除自己创建的物品");
                    } else {
                        //删除
                        //请求接口
                        Connector.deleteToBuy(toBuyInfos.get(swipeMenuBridge.getAdapterPosition()).getId(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("删除失败");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseEntity.isOK()) {
                                            showToast("删除成功");
                                            // A successful delete reloads the whole list instead
                                            // of removing the row locally.
                                            getPlanList();
                                        } else {
                                            showToast(baseEntity.getMessage());
                                        }
                                    }
                                });
                            }
                        });
                    }
                }

            }
        };
        rv_tobuy.setSwipeMenuItemClickListener(click);
        // The adapter is attached after the swipe creator and the menu click listener are set.
        rv_tobuy.setAdapter(toBuyAdapter);


        addedHintDialog = new AddedHintDialog(getActivity(), R.style.DialogTheme);


        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPlanList();
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Load more does the same full reload as refresh, with no paging. getPlanList
                // finishes both indicators whichever gesture started it.
                getPlanList();
            }
        });
    }

    /**
     * Opens the note popup under the row's icon. Submit stores a fixed note text on the server,
     * and cancel clears it. Either success patches toBuyInfo locally and dismisses the popup; on a
     * failure or a server refusal the popup stays open.
     */
    private void showLeaveWordsPopupwindow(final ToBuyInfo toBuyInfo, ImageView ivLeaveWords) {
        final LeaveWordsPopupwindow leaveWordsPopupwindow = new LeaveWordsPopupwindow(getActivity());
        leaveWordsPopupwindow.showDown(ivLeaveWords, toBuyInfo);
        leaveWordsPopupwindow.setOnclickListener(new LeaveWordsPopupwindow.OnClickListener() {
            @Override
            public void submit() {
                Connector.addMessageToBuy(toBuyInfo.getId(), "家里还有", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("留言失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK()) {
                                    showToast("留言成功");
                                    // The local copy gets the same fixed text that was sent, so
                                    // the row matches the server without a reload.
                                    toBuyInfo.setMessage("家里还有");
                                    toBuyAdapter.notifyDataSetChanged();
                                    leaveWordsPopupwindow.dismiss();
                                } else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void cancel() {
                Connector.clearMessageToBuy(toBuyInfo.getId(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("清除失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK()) {
                                    showToast("清除成功");
                                    // Setting the message to null mirrors the note cleared on the
                                    // server.
                                    toBuyInfo.setMessage(null);
                                    toBuyAdapter.notifyDataSetChanged();
                                    leaveWordsPopupwindow.dismiss();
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
     * Refresh entry point for outside callers: it reapplies the posType visibility rule, jumps
     * back to the top and reloads.
     */
    public void normalRefresh() {
        if (App.app.userData.getPosType() == 1) {
            ll_show.setVisibility(View.GONE);
        } else {
            ll_show.setVisibility(View.VISIBLE);
        }
        // Scrolling is skipped on an empty list, where there is no row 0 to scroll to.
        if (toBuyInfos.size() > 0)
            rv_tobuy.scrollToPosition(0);
        getPlanList();
    }

    /**
     * 获取要买清单
     */
    public void getPlanList() {

        // Fetches the whole list in one request and replaces toBuyInfos with it. Every path,
        // success or failure, finishes both the refresh and load-more indicators, so neither
        // gesture is left spinning.
        Connector.getPlanList(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Shows the exception's string form as the toast text.
                        showToast(e + "");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                final ToBuyEntity toBuyEntity = new Gson().fromJson(data, ToBuyEntity.class);
                // OkHttp callbacks run off the main thread, so all view updates are posted with
                // runOnUiThread; a reply that arrives after the fragment is detached is dropped.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // When the server reports not OK, the old list and counters stay as they
                        // were and only the message is shown.
                        if (toBuyEntity.isOK()) {
                            // clear followed by addAll keeps the same list instance. A null data
                            // field leaves the list empty, which switches the view to rl_nodata.
                            toBuyInfos.clear();
                            if (toBuyEntity.getData() != null)
                                toBuyInfos.addAll(toBuyEntity.getData());

                            if (toBuyInfos.size() > 0) {
                                rv_tobuy.setVisibility(View.VISIBLE);
                                rl_nodata.setVisibility(View.GONE);
                            } else {
                                rv_tobuy.setVisibility(View.GONE);
                                rl_nodata.setVisibility(View.VISIBLE);

                            }
                            // The adapter redraw and the counters both come after the list is
                            // refilled, since both read toBuyInfos.
                            toBuyAdapter.notifyDataSetChanged();
                            showToBuyNumber();
                        } else {
                            showToast(toBuyEntity.getMessage());
                        }

                    }
                });
            }
        });
    }

    /**
     * Counts only items whose complete value is 0 or 2. Among those, inCart 0 counts as to buy and
     * inCart 1 as bought, and any other value counts as neither. Example: items (complete 0,
     * inCart 0), (complete 2, inCart 1) and (complete 3, inCart 0) give toBuy 1 and buyed 1.
     */
    private void showToBuyNumber() {
        int toBuy = 0;
        int buyed = 0;
        for (ToBuyInfo toBuyInfo : toBuyInfos) {
            if (toBuyInfo.getComplete() == 0 || toBuyInfo.getComplete() == 2) {
                if (toBuyInfo.getInCart() == 0) {
                    toBuy++;
                } else if (toBuyInfo.getInCart() == 1) {
                    buyed++;
                }
            }
        }

        // With nothing to buy the label carries no count; with 4 items it gets " (4件)" appended.
        if (toBuy == 0) {
            tv_tobuy_number.setText("要买物品");
        } else {
            tv_tobuy_number.setText("要买物品 (" + toBuy + "件)");
        }

        // The host is told the to-buy count even when it is zero.
        onClickListener.showToBuyNumber(toBuy);

        // The bought count is appended directly, zero included.
        tv_buyed_number.setText("已买物品-未记账" + buyed);
    }

    /**
     * ButterKnife routes taps on every listed view here, and the switch dispatches on the view id.
     */
    @OnClick({R.id.ll_add, R.id.iv_hint, R.id.ll_hint, R.id.tv_up_buyed, R.id.tv_delete, R.id.tv_cancel, R.id.ll_hint2, R.id.tv_hint
            , R.id.ll_refresh})
    void OnClick(View view) {

        switch (view.getId()) {
            case R.id.ll_hint2:
                showToast("缺动图");
                break;
            case R.id.iv_hint:
                showToast("缺动图");
                break;
            case R.id.tv_hint:
                startActivity(new Intent(getContext(), OperatingInstructionActivity.class));

                break;
            case R.id.ll_refresh:
                getPlanList();
                break;
            case R.id.ll_add:
                Connector.onclickListener(1);
                // A posType 1 user with no linked user is stopped with a prompt. Everyone else
                // opens ToBuyActivity for a result, so onActivityResult can reload the list.
                if (App.app.userData.getPosType() == 1 && App.app.userData.getUser() == null) {
                    showToast("请先进行关联");
                } else {
                    startActivityForResult(new Intent(getContext(), ToBuyActivity.class), GETPLANLIST);
                }
                break;
            case R.id.tv_delete:
                // Collects the ids of selected rows into one comma-separated string, adding a
                // comma before every id but the first. For example, selected ids 5 and 9 give
                // "5,9".
                StringBuilder toBuyInfoId = new StringBuilder();
                for (ToBuyInfo toBuyInfo : toBuyInfos) {
                    if (toBuyInfo.isSelector()) {
                        if (toBuyInfoId.length() > 0) {
                            toBuyInfoId.append(",");
                        }
                        toBuyInfoId.append(toBuyInfo.getId());
                    }
                }
                // An empty string means nothing is selected, so no request is sent and the user is
                // prompted instead.
                if (toBuyInfoId.toString().length() > 0) {

                    //删除
                    //请求接口
                    Connector.deleteToBuy(toBuyInfoId.toString(), new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("删除失败");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (baseEntity.isOK()) {
                                        showToast("删除成功");
                                        // Success reloads the list from the server rather than
                                        // removing rows locally.
                                        getPlanList();
                                    } else {
                                        showToast(baseEntity.getMessage());
                                    }
                                }
                            });
                        }
                    });
                } else {
                    showToast("请选择要删除的商品");
                }


                break;
            case R.id.tv_cancel:
                //取消编辑
                tv_cancel.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                // Every selection flag is cleared before edit mode is switched off, so a later
                // long press starts with nothing selected.
                for (ToBuyInfo toBuyInfo : toBuyInfos) {
                    toBuyInfo.setSelector(false);
                }
                toBuyAdapter.setCompile(false);
                toBuyAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_up_buyed:
                startActivity(new Intent(getContext(), UpBuyedActivity.class));
                Connector.onclickListener(3);
                break;

        }
    }

    /**
     * Any result other than RESULT_OK, including a back press, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == GETPLANLIST) {
            // The hint dialog appears after each successful add unless the noShowAddedHint
            // preference is true; the list reloads either way.
            if (!SharePreference.getBoolean("noShowAddedHint")) {
                addedHintDialog.show();
            }

            getPlanList();
        }
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Stores the host callback, and a later call replaces the previous one.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
