/*
 * Loads a paged list of dishes wanted for today or tomorrow and lets the user tick dishes into a
 * to-buy selection. When `App.app.userData.getPosType()` is 1, the user can also add dishes
 * through a dialog and delete them from a swipe menu. `init` wires the adapter, swipe menu,
 * refresh and dialog callbacks, then `refresh` starts `getCuisines`. `getCuisines` fetches the
 * page named by `pageNo` and `type` on an OkHttp thread and applies the result on the UI thread,
 * dropping stale replies by comparing against `cuisinesRequest`. A photo picked from the dialog is
 * compressed with Luban, read by the OCR SDK and filtered by the server, and the foods found go to
 * `IngredientOcrActivity`. The host must call `setOnClickListener` before any successful list
 * response, because each successful response with data reports counts through the listener.
 */
package com.talvanor.easycartting.tobuy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.view.LinearSpacingItemDecoration;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.base.BaseFragment;
import com.talvanor.easycartting.common.util.ScaleUtils;
import com.talvanor.easycartting.tally.entity.OcrEntity;
import com.talvanor.easycartting.tally.entity.OcrInfo;
import com.talvanor.easycartting.tobuy.activity.IngredientOcrActivity;
import com.talvanor.easycartting.tobuy.activity.PhotographActivity;
import com.talvanor.easycartting.tobuy.activity.ToBuyActivity;
import com.talvanor.easycartting.tobuy.adapter.CuisineAdapter;
import com.talvanor.easycartting.tobuy.entity.CuisineEntity;
import com.talvanor.easycartting.tobuy.entity.CuisineInfo;
import com.talvanor.easycartting.tobuy.entity.FiltrateFoodsEntity;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;
import com.talvanor.easycartting.tobuy.view.CuisineAddDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * A fragment that keeps three pieces of shared state: `cuisines` backs the adapter, `tobuys`
 * collects ticked dish names, and `pageNo` with `type` selects what the next `getCuisines` call
 * asks for.
 */
public class ToBuyFragment1 extends BaseFragment {
    @BindView(R.id.ll_tobuy)
    LinearLayout ll_tobuy;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_tomorrow)
    TextView tv_tomorrow;
    @BindView(R.id.ll_today_number)
    LinearLayout ll_today_number;
    @BindView(R.id.tv_today_number)
    TextView tv_today_number;
    @BindView(R.id.ll_tomorrow_number)
    LinearLayout ll_tomorrow_number;
    @BindView(R.id.tv_tomorrow_number)
    TextView tv_tomorrow_number;
    @BindView(R.id.recyclerview)
    SwipeMenuRecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.ll_cuisine)
    LinearLayout ll_cuisine;
    /**
     * This list object is handed to `CuisineAdapter`, so it is cleared and appended in place and
     * never replaced. A page 1 response clears it, and later pages add to its end.
     */
    List<CuisineInfo> cuisines = new ArrayList<>();
    CuisineAdapter cuisineAdapter;
    /**
     * The 1-based page for the next fetch. Load-more increments it, every fresh load resets it to
     * 1, and a failed fetch steps it back by one when it is above 1.
     */
    int pageNo;
    /**
     * Each `getCuisines` call increments this counter. A response is applied only if the number
     * captured when it was requested still equals the counter.
     */
    int cuisinesRequest;
    /**
     * Set only to "today" or "tomorrow" in this class. It is sent with every list query and passed
     * to the add dialog.
     */
    String type;
    /**
     * Names ticked in the adapter, in tick order. Duplicates are kept, and removal drops only the
     * first equal entry.
     */
    ArrayList<String> tobuys = new ArrayList<>();
    CuisineAddDialog cuisineAddDialog;
    private final int GETCUISINES = 100;
    private final int GETPLANLIST = 101;
    /**
     * Request code for `PhotographActivity`. Its result is routed to `ocrFile` in
     * `onActivityResult`.
     */
    private final int START_ALBUM_REQUESTCODE = 11;
    OnClickListener onClickListener;

    public ToBuyFragment1() {
        this.pageNo = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // `ButterKnife.bind` fills the `@BindView` fields from this inflated view. `init` depends
        // on those fields, so it must not run before this binding.
        View view = inflater.inflate(R.layout.fragment_tobuy1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calling `init` here rather than in the constructor ensures the views are bound and
        // `getContext()` returns the host context.
        init();
    }

    public void init() {
        // Only text sizes 1 and 2 move and resize the two count badges. Any other value keeps the
        // sizes from the layout XML. The casts assume both badges sit inside a `RelativeLayout`.
        if (App.app.textSizeType == 1) {
            RelativeLayout.LayoutParams llParams1 = (RelativeLayout.LayoutParams) ll_today_number.getLayoutParams();
            llParams1.leftMargin = ScaleUtils.dip2px(getContext(), 62f);
            llParams1.height = ScaleUtils.dip2px(getContext(), 16f);
            ll_today_number.setLayoutParams(llParams1);
            ll_today_number.setMinimumWidth(ScaleUtils.dip2px(getContext(), 16f));
            RelativeLayout.LayoutParams llParams2 = (RelativeLayout.LayoutParams) ll_tomorrow_number.getLayoutParams();
            llParams2.leftMargin = ScaleUtils.dip2px(getContext(), 134f);
            llParams2.height = ScaleUtils.dip2px(getContext(), 16f);
            ll_tomorrow_number.setLayoutParams(llParams2);
            ll_tomorrow_number.setMinimumWidth(ScaleUtils.dip2px(getContext(), 16f));

        } else if (App.app.textSizeType == 2) {
            RelativeLayout.LayoutParams llParams1 = (RelativeLayout.LayoutParams) ll_today_number.getLayoutParams();
            llParams1.leftMargin = ScaleUtils.dip2px(getContext(), 70f);
            llParams1.height = ScaleUtils.dip2px(getContext(), 19f);
            ll_today_number.setLayoutParams(llParams1);
            ll_today_number.setMinimumWidth(ScaleUtils.dip2px(getContext(), 19f));
            RelativeLayout.LayoutParams llParams2 = (RelativeLayout.LayoutParams) ll_tomorrow_number.getLayoutParams();
            llParams2.leftMargin = ScaleUtils.dip2px(getContext(), 147f);
            llParams2.height = ScaleUtils.dip2px(getContext(), 19f);
            ll_tomorrow_number.setLayoutParams(llParams2);
            ll_tomorrow_number.setMinimumWidth(ScaleUtils.dip2px(getContext(), 19f));

        }
        // The today tab starts selected so that it matches `type`. `getCuisines` uses `isSelected`
        // to decide which badge to hide, so the two must stay in step.
        tv_today.setSelected(true);
        tv_today.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        type = "today";
        cuisineAdapter = new CuisineAdapter(getContext(), cuisines);
        cuisineAdapter.setOnClickListener(new CuisineAdapter.OnClickListener() {
            @Override
            public void addToBuy(String s) {
                // Each tick appends a name and shows the to-buy button, even when the same name is
                // already in the list.
                tobuys.add(s);
                ll_tobuy.setVisibility(View.VISIBLE);
            }

            @Override
            public void deleteToBuy(String s) {
                // The button is hidden only once the last ticked name has been removed.
                tobuys.remove(s);
                if (tobuys.size() == 0) {
                    ll_tobuy.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showLink(String s) {
                Intent intent = new Intent();
                // Opens the dish link with the standard VIEW action, so any installed app that
                // handles that URI can show it.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(s);
                intent.setData(content_url);
                startActivity(intent);
            }

            @Override
            public void showHint() {
                showToast("缺动图");
            }

            @Override
            public void disLike(CuisineInfo cuisineInfo) {
                // The dish id is sent as a string. On success the list reloads from page 1 so that
                // it shows the server's state.
                Connector.setDisLikeCuisine(cuisineInfo.getId() + "", new Callback() {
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
                        // The body is read and parsed on the OkHttp callback thread. Only the UI
                        // work is posted through `runOnUiThread`, because views may be touched
                        // only on the main thread.
                        BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK()) {
                                    showToast("操作成功");
                                    pageNo = 1;
                                    getCuisines();
                                } else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });

            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The swipe delete menu and the long-press opener are attached only for `posType` 1. For
        // every other user the list stays read-only.
        if (App.app.userData.getPosType() == 1) {
            SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                    // Builds one right-side "delete" item per row, 85dp wide and as tall as the
                    // row.
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                            .setText("删除")
                            .setTextColor(getContext().getColor(R.color.white))
                            .setBackground(R.drawable.left_slide)
                            .setTextSize(14)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(ScaleUtils.dip2px(getContext(), 85));
                    rightMenu.addMenuItem(deleteItem);
                }
            };
            recyclerview.setSwipeMenuCreator(swipeMenuCreator);
            SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge bridge) {
                    // The menu is closed before acting. Only rows whose status is 0 are sent to
                    // `deleteCuisine`, and any other status just shows a toast.
                    bridge.closeMenu();
                    if (cuisines.get(bridge.getAdapterPosition()).getStatus() == 0) {
                        Connector.deleteCuisine(cuisines.get(bridge.getAdapterPosition()).getId() + "", new Callback() {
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
                                BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseEntity.isOK()) {
                                            showToast("删除成功");
                                            pageNo = 1;
                                            // After a successful delete the list reloads from page
                                            // 1 rather than removing the row locally, so the
                                            // totals and badges are refreshed too.
                                            getCuisines();
                                        } else {
                                            showToast(baseEntity.getMessage());
                                        }
                                    }
                                });

                            }
                        });
                    } else {
                        showToast("物菜品已删除，无需操作");
                    }
                }
            };
            recyclerview.setSwipeMenuItemClickListener(itemClickListener);
            cuisineAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // A long press animates the row's right menu open over 1500 ms, giving the
                    // same delete item as a swipe.
                    recyclerview.smoothOpenRightMenu(position, 1500);
                    return false;
                }
            });
        }
        // Adds 5dp of spacing between rows.
        recyclerview.addItemDecoration(new LinearSpacingItemDecoration(getContext(), ScaleUtils.dip2px(getContext(), 5)));
        recyclerview.setAdapter(cuisineAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1, which clears the current list and
                // selection when the response arrives.
                pageNo = 1;
                getCuisines();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // `pageNo` is incremented before the fetch. `getCuisines` reads it at call time,
                // and a failure steps it back.
                pageNo++;
                getCuisines();
            }
        });
        cuisineAddDialog = new CuisineAddDialog(getContext(), R.style.DialogTheme);
        cuisineAddDialog.setOnClickListener(new CuisineAddDialog.OnClickListener() {
            @Override
            public void selectorImage() {
                // Opens the photo picker with extra type 7. Its result comes back under
                // `START_ALBUM_REQUESTCODE` and is read by OCR.
                startActivityForResult(new Intent(getContext(), PhotographActivity.class).putExtra("type", 7), START_ALBUM_REQUESTCODE);
            }

            @Override
            public void submit(List<CuisineInfo> list) {
                // Sends the dialog's dish list. The dialog is dismissed only on success, so after
                // a failure it stays open with its entries.
                Connector.addCuisines(list, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("提交失败");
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
                                    showToast("提交成功");
                                    cuisineAddDialog.dismiss();
                                    pageNo = 1;
                                    getCuisines();
                                } else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });
        // Performs the first load once every listener is in place.
        refresh();
    }

    /**
     * Applies the role-dependent hint and the add-button visibility, scrolls an already filled
     * list to the top and reloads page 1. The host can call it again to refresh.
     */
    public void refresh() {
        if (App.app.userData.getPosType() == 1) {
            ll_cuisine.setVisibility(View.VISIBLE);
            tv_hint.setText("写下想吃菜品，统一添加要买");
        } else {
            ll_cuisine.setVisibility(View.GONE);
            tv_hint.setText("对方暂未添加想吃内容");
        }
        if (cuisines.size() > 0) {
            recyclerview.scrollToPosition(0);
        }
        pageNo = 1;
        getCuisines();
    }

    public void getCuisines() {
        // Captures the request number and page at call time. For example, if the user taps
        // tomorrow while the today page 1 request is pending, requests 1 and 2 are both in flight.
        // When request 1 answers, the counter is already 2, so that reply is dropped.
        final int requestNo = ++cuisinesRequest;
        final int requestPage = pageNo;
        Connector.getCuisines(pageNo, type, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stepping back keeps load-more consistent. If page 3 fails, `pageNo`
                        // returns to 2, and the next load-more asks for page 3 again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        showToast(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body is read on the background thread, before the post to the UI
                // thread.
                String responseData = response.body().string();
                CuisineEntity cuisineEntity = new Gson().fromJson(responseData, CuisineEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestNo != cuisinesRequest) {
                            return;
                        }
                        // Both the refresh and the load-more spinners are stopped on every
                        // response to the latest request. This holds whichever gesture started
                        // the request and also when the result is not OK.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (cuisineEntity.isOK()) {
                            // The captured page is used, not the live `pageNo`, which may have
                            // changed since the request was sent.
                            if (requestPage == 1) {
                                // Reloading page 1 also drops every ticked name and hides the
                                // to-buy button, so no selection survives a reload.
                                cuisines.clear();
                                tobuys.clear();
                                ll_tobuy.setVisibility(View.INVISIBLE);
                            }
                            if (cuisineEntity.getData() != null) {
                                if (cuisineEntity.getData().getList() != null) {
                                    cuisines.addAll(cuisineEntity.getData().getList());
                                }
                                tv_today_number.setText("" + cuisineEntity.getData().getTodayTotal());
                                // A badge shows only for the tab that is not selected and only
                                // when its count is non-zero. For example, with today selected,
                                // today total 0 and tomorrow total 4, the tomorrow badge shows "4"
                                // and the today badge is hidden.
                                if (cuisineEntity.getData().getTodayTotal() != 0 && !tv_today.isSelected()) {
                                    ll_today_number.setVisibility(View.VISIBLE);
                                } else {
                                    ll_today_number.setVisibility(View.INVISIBLE);
                                }
                                tv_tomorrow_number.setText("" + cuisineEntity.getData().getTomorrowTotal());
                                if (cuisineEntity.getData().getTomorrowTotal() != 0 && !tv_tomorrow.isSelected()) {
                                    ll_tomorrow_number.setVisibility(View.VISIBLE);
                                } else {
                                    ll_tomorrow_number.setVisibility(View.INVISIBLE);
                                }


                                // The host receives the sum of both totals, for example 3 + 4 = 7.
                                onClickListener.showCuisineNumber(cuisineEntity.getData().getTodayTotal() + cuisineEntity.getData().getTomorrowTotal());
                            }
                            // An empty list after the update swaps the list for the hint text.
                            if (cuisines.size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                tv_hint.setVisibility(View.GONE);
                            } else {
                                tv_hint.setVisibility(View.VISIBLE);
                                recyclerview.setVisibility(View.GONE);
                            }
                            // The whole adapter is refreshed because the list may have been
                            // cleared as well as extended.
                            cuisineAdapter.notifyDataSetChanged();
                        } else {
                            showToast(cuisineEntity.getMessage());
                        }
                        Log.e("getCuisines4", System.currentTimeMillis() + "");
                    }
                });
            }
        });
    }

    @OnClick({R.id.tv_today, R.id.tv_tomorrow, R.id.ll_tobuy, R.id.ll_cuisine})
    void OnClick(View view) {
        // A tab click that hits the already selected tab does nothing. A switch flips the
        // selection and weights on both tabs, changes `type` and reloads page 1.
        switch (view.getId()) {
            case R.id.tv_today:
                if (!tv_today.isSelected()) {
                    tv_today.setSelected(true);
                    tv_today.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_tomorrow.setSelected(false);
                    tv_tomorrow.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    type = "today";
                    pageNo = 1;
                    getCuisines();
                }
                break;
            case R.id.tv_tomorrow:
                if (!tv_tomorrow.isSelected()) {
                    tv_today.setSelected(false);
                    tv_today.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_tomorrow.setSelected(true);
                    tv_tomorrow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    type = "tomorrow";
                    pageNo = 1;
                    getCuisines();
                }
                break;
            case R.id.ll_tobuy:
                // The current selection is sent to `ToBuyActivity` with `GETPLANLIST`. The
                // selection is then emptied and the button hidden, and every row is re-bound
                // through the adapter.
                startActivityForResult(new Intent(getContext(), ToBuyActivity.class).putStringArrayListExtra("tobuys", tobuys), GETPLANLIST);
                tobuys.clear();
                cuisineAdapter.notifyDataSetChanged();
                ll_tobuy.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_cuisine:
                // `setData` receives the current tab's `type` after the dialog is shown.
                cuisineAddDialog.show();
                cuisineAddDialog.setData(type);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only `RESULT_OK` results are handled. Cancelled pickers and screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case START_ALBUM_REQUESTCODE:
                    // The picker returns either a camera photo path in "filePath" or a list of
                    // chosen images. From a list, only the first image is read.
                    if (data.getBooleanExtra("photograph", false)) {
                        ocrFile(new File(data.getStringExtra("filePath")));
                    } else {
                        List<ImageInfo> ocrList = data.getParcelableArrayListExtra("selectorImageUrls");
                        ocrFile(new File(ocrList.get(0).getPath()));
                    }
                    break;
                case GETCUISINES:
                    pageNo = 1;
                    getCuisines();
                    break;
                case GETPLANLIST:
                    // The `ToBuyActivity` result is passed to the host so that it refreshes its
                    // plan list.
                    onClickListener.refreshPlanList();
                    break;
                // Code 998 belongs to `IngredientOcrActivity`. Its chosen ingredient text is
                // written into the dialog's ingredient field.
                case 998:
                    cuisineAddDialog.et_ingredient.setText(data.getStringExtra("ingredient"));
                    break;
            }
        }
    }

    //照片识别
    private void ocrFile(File file) {
        // The loading indicator is shown once here. Every ending path below, whether a compression
        // error, an OCR error, no words found, or the filter's failure or reply, calls
        // `hideLoading`.
        showLoading();
        // Luban writes the compressed copy into `getPath()`. Because of `ignoreBy(70)`, files
        // under 70 KB are not compressed.
        Luban.with(getContext())
                .load(file)
                .setTargetDir(getPath())
                .ignoreBy(70)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        GeneralBasicParams param = new GeneralBasicParams();
                        // Turning on direction detection lets the OCR read photos taken sideways
                        // or upside down.
                        param.setDetectDirection(true);
                        param.setImageFile(file);
                        OCR.getInstance(getContext()).recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
                            @Override
                            public void onResult(GeneralResult result) {
                                OcrEntity ocrEntity = new Gson().fromJson(result.getJsonRes(), OcrEntity.class);
                                // Only results with at least one recognised line go to the server.
                                // The raw OCR JSON is sent as is, not the parsed `OcrEntity`.
                                if (ocrEntity.getWords_result() != null && ocrEntity.getWords_result().size() > 0) {
                                    Connector.filtrateFoods(result.getJsonRes(), new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showToast(e.toString());
                                                    hideLoading();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            String responseData = response.body().string();
                                            FiltrateFoodsEntity filtrateFoodsEntity = new Gson().fromJson(responseData, FiltrateFoodsEntity.class);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (filtrateFoodsEntity.isOK()) {
                                                        // Each food name returned is wrapped in an
                                                        // `OcrInfo`. The list is then opened in
                                                        // `IngredientOcrActivity` under code 998, which
                                                        // `onActivityResult` handles.
                                                        if (filtrateFoodsEntity.getData().size() > 0) {
                                                            ArrayList<OcrInfo> list = new ArrayList<>();
                                                            for (String s : filtrateFoodsEntity.getData()) {
                                                                list.add(new OcrInfo(s));
                                                            }
                                                            startActivityForResult(new Intent(getContext(), IngredientOcrActivity.class).putParcelableArrayListExtra("orcResult", list), 998);
                                                        } else {
                                                            showToast("未识别出食材有关信息");
                                                        }
                                                    } else {
                                                        showToast(filtrateFoodsEntity.getMessage());
                                                    }
                                                    hideLoading();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    showToast("没有识别到文字");
                                    hideLoading();
                                }
                            }

                            @Override
                            public void onError(OCRError error) {
                                // OCR errors are reported to the server log with their error code
                                // and message, and are then shown in a toast.
                                Connector.updataLog("1", "ocr", "errorCode:" + error.getErrorCode() + ";errorMessage:" + error.getMessage());
                                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                                hideLoading();

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("识别文字失败");
                        hideLoading();
                    }
                }).launch();    //启动压缩
    }

    private String getPath() {
        // Compressed images are kept under the app's private files directory. `mkdirs` returns
        // false when the folder already exists, and the path is returned either way.
        String path = getContext().getFilesDir() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The host supplies this interface through `setOnClickListener`. It receives the combined dish
     * count after each successful list response with data, and a plan-list refresh request after
     * `ToBuyActivity` returns OK.
     */
    public interface OnClickListener {
        void showCuisineNumber(int number);

        void refreshPlanList();
    }
}
