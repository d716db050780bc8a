/*
 * Searches recipes page by page as the user types, and keeps a list of recent recipe names as
 * tappable chips when the box is empty. Every text change resets pageNo to 1 and calls search,
 * load-more raises pageNo, and the search callback clears or appends to the cuisines list that
 * feeds the adapter. Opening or adding a result puts its name in the history, which holds up to
 * ten entries and is saved to preferences as JSON. The add dialog can pick an image, which is
 * compressed, read with the Baidu OCR SDK, sent to the server to pick out food names, and shown in
 * IngredientOcrActivity. The ingredient chosen there comes back under request 998 and is written
 * into the dialog.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.view.LinearSpacingItemDecoration;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.ScaleUtils;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.tally.entity.OcrEntity;
import com.talvanor.easycartting.tally.entity.OcrInfo;
import com.talvanor.easycartting.tobuy.adapter.CuisineAdapter2;
import com.talvanor.easycartting.tobuy.entity.CuisineEntity;
import com.talvanor.easycartting.tobuy.entity.CuisineInfo;
import com.talvanor.easycartting.tobuy.entity.FiltrateFoodsEntity;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;
import com.talvanor.easycartting.tobuy.view.CuisineAddDialog;
import com.talvanor.easycartting.tobuy.view.FlexboxLabelView5;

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
 * 菜谱的搜索
 */
public class CuisineHistoryActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these four views through the generated binding; they stay
     * null until then and become null again after unbind.
     */
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.flexbox_label)
    FlexboxLayout flexbox_label;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Results shown by the adapter; the code only clears and appends to this one list and then
     * notifies the adapter, so it is never reassigned.
     */
    List<CuisineInfo> cuisines = new ArrayList<>();
    CuisineAdapter2 cuisineAdapter;
    CuisineAddDialog cuisineAddDialog;
    /**
     * Recent names, newest first, at most ten after addHistory; replaced as a whole when the saved
     * JSON is loaded in init.
     */
    List<String> historyCuisineSearchs = new ArrayList<>();
    /**
     * Request code for PhotographActivity; request 998 is used for IngredientOcrActivity.
     */
    private final int START_ALBUM_REQUESTCODE = 11;

    /**
     * One-based page of the current query: reset to 1 on each text change, raised by load-more,
     * and lowered again when a later page fails.
     */
    int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuisine_history);
        // Must run before init, which uses the bound views straight away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: history chips show only if there are any,
                // and old results are cleared and hidden.
                if (s.toString().trim().length() == 0) {
                    if (historyCuisineSearchs.size() > 0) {
                        flexbox_label.setVisibility(View.VISIBLE);
                    } else {
                        flexbox_label.setVisibility(View.GONE);
                    }
                    refreshLayout.setVisibility(View.GONE);

                    cuisines.clear();
                    // cuisineAdapter is assigned further down in init; this works because the
                    // watcher only fires on edits made after init has finished.
                    cuisineAdapter.notifyDataSetChanged();
                } else {
                    flexbox_label.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Page 1 tells the search callback to replace the old results instead of
                    // appending to them.
                    pageNo = 1;
                    search();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Returns null when nothing was saved yet; Gson reads the stored JSON string array into a
        // raw ArrayList of strings.
        String historyCuisine = SharePreference.getString("SaveCuisineSearchs");
        if (historyCuisine != null) {
            flexbox_label.setVisibility(View.VISIBLE);
            historyCuisineSearchs = new Gson().fromJson(historyCuisine, ArrayList.class);
            showHistorySearchs();
        }


        // Pull-to-refresh is off, so the only paging is load-more at the bottom, which asks for
        // the next page of the same query.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                search();
            }
        });

        cuisineAdapter = new CuisineAdapter2(getApplicationContext(), cuisines);
        cuisineAdapter.setOnClickListener(new CuisineAdapter2.OnClickListener() {
            @Override
            public void showLink(CuisineInfo cuisine) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The recipe's menuUrl is opened by whatever app handles ACTION_VIEW for it, and
                // its name is then recorded in the history.
                Uri uri = Uri.parse(cuisine.getMenuUrl());
                intent.setData(uri);
                startActivity(intent);

                addHistory(cuisine.getName());
            }

            @Override
            public void add(CuisineInfo cuisine) {
                cuisineAddDialog.show();
                cuisineAddDialog.setData(cuisine);
                addHistory(cuisine.getName());
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerview.addItemDecoration(new LinearSpacingItemDecoration(getApplicationContext(), ScaleUtils.dip2px(getApplicationContext(), 5)));
        recyclerview.setAdapter(cuisineAdapter);

        // Created after the adapter listener above, which only uses the dialog when a row is
        // clicked, by which time this field is set.
        cuisineAddDialog = new CuisineAddDialog(this, R.style.DialogTheme);
        cuisineAddDialog.setOnClickListener(new CuisineAddDialog.OnClickListener() {
            @Override
            public void selectorImage() {
                // The picked or taken photo comes back to onActivityResult under
                // START_ALBUM_REQUESTCODE.
                startActivityForResult(new Intent(getApplicationContext(), PhotographActivity.class).putExtra("type", 7), START_ALBUM_REQUESTCODE);
            }

            @Override
            public void submit(List<CuisineInfo> cuisines) {
                // OkHttp calls back off the UI thread, so toasts and dismiss are posted with
                // runOnUiThread.
                com.talvanor.easycartting.common.Connector.addCuisines(cuisines, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("提交失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read and parsed on the network thread; only the UI work is
                        // posted.
                        final String result = response.body().string();
                        final BaseEntity baseEntity = new Gson().fromJson(result, BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog closes only on success; a server error leaves it open
                                // and shows the server's message.
                                if (baseEntity.isOK()) {
                                    showToast("提交成功");
                                    cuisineAddDialog.dismiss();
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
     * Moves a name to the front of the history. Scanning from the end lets matches be removed
     * without skipping entries. Then the name is inserted at index 0 and the list is cut back to
     * ten. Example: [a, b, c] plus b gives [b, a, c]; with ten entries, adding a new x gives
     * eleven, and remove(10) drops the oldest.
     */
    private void addHistory(String cuisineSearch) {
        for (int i = historyCuisineSearchs.size() - 1; i >= 0; i--) {
            if (historyCuisineSearchs.get(i).equals(cuisineSearch)) {
                historyCuisineSearchs.remove(historyCuisineSearchs.get(i));
            }
        }
        historyCuisineSearchs.add(0, cuisineSearch);

        if (historyCuisineSearchs.size() > 10) {
            historyCuisineSearchs.remove(10);
        }
        showHistorySearchs();
        // Saved after every change so the list is restored on the next launch.
        SharePreference.putString("SaveCuisineSearchs", new Gson().toJson(historyCuisineSearchs));
    }

    /**
     * Rebuilds all chips from the list, so the order on screen matches the list, newest first.
     */
    private void showHistorySearchs() {
        flexbox_label.removeAllViews();
        for (final String cuisine : historyCuisineSearchs) {
            FlexboxLabelView5 flexboxLabelView = new FlexboxLabelView5(getApplicationContext());
            flexboxLabelView.getTv_content().setText(cuisine);
            flexboxLabelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the text fires the watcher, which starts a page-1 search; the cursor
                    // is then put at the end.
                    edittext.setText(cuisine);
                    edittext.setSelection(edittext.getText().toString().length());
                }
            });
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flexboxLabelView.setLayoutParams(layoutParams);
            flexbox_label.addView(flexboxLabelView);
        }
    }

    private void search() {
        // Sends whatever is in the box now, with the current pageNo.
        com.talvanor.easycartting.common.Connector.searchCuisines(pageNo, edittext.getText().toString(), new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Lowering the failed page means the next load-more asks for it again;
                        // page 1 is never lowered below 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // Called on every outcome so the load-more spinner stops.
                        refreshLayout.finishLoadMore();
                        showToast(e.toString());
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                final CuisineEntity cuisineEntity = new Gson().fromJson(result, CuisineEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cuisineEntity.isOK()) {
                            // Page 1 replaces the results and later pages append; for example,
                            // after pages 1 and 2 the list holds both pages in order.
                            if (pageNo == 1) {
                                cuisines.clear();
                            }

                            // A missing data or list adds nothing, but the adapter is still
                            // notified, so a cleared page 1 shows empty.
                            if (cuisineEntity.getData() != null && cuisineEntity.getData().getList() != null) {
                                cuisines.addAll(cuisineEntity.getData().getList());
                            }
                            cuisineAdapter.notifyDataSetChanged();
                        } else {
                            showToast(cuisineEntity.getMessage());
                        }

                        refreshLayout.finishLoadMore();
                    }
                });
            }

        });
    }

    @OnClick({R.id.iv_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled pick or a cancelled ingredient screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case START_ALBUM_REQUESTCODE:
                // A camera shot returns one filePath; otherwise only the first image of the
                // selection is read.
                if (result.getBooleanExtra("photograph", false)) {
                    File file = new File(result.getStringExtra("filePath"));
                    ocrFile(file);
                } else {
                    List<ImageInfo> imageInfos = result.getParcelableArrayListExtra("selectorImageUrls");
                    File file = new File(imageInfos.get(0).getPath());
                    ocrFile(file);
                }
                break;
            // The ingredient returned by IngredientOcrActivity is written into the open add
            // dialog.
            case 998:
                cuisineAddDialog.et_ingredient.setText(result.getStringExtra("ingredient"));
                break;

        }
    }

    /**
     * Runs compress, OCR, server filter, and then the ingredient picker. showLoading is paired
     * with hideLoading on each failure path and on the end of the server response. Luban leaves
     * files under 70 KB uncompressed and writes output to getPath.
     */
    private void ocrFile(File file) {
        showLoading();
        Luban.with(getApplicationContext())
                .load(file)
                .setTargetDir(getPath())
                .ignoreBy(70)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final File file) {
                        GeneralBasicParams param = new GeneralBasicParams();
                        // Direction detection lets rotated photos be read; the OCR result JSON is
                        // parsed into OcrEntity to check for words.
                        param.setDetectDirection(true);
                        param.setImageFile(file);
                        OCR.getInstance(getApplicationContext()).recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
                            @Override
                            public void onResult(GeneralResult result) {
                                OcrEntity ocrEntity = new Gson().fromJson(result.getJsonRes(), OcrEntity.class);
                                if (ocrEntity.getWords_result() != null && ocrEntity.getWords_result().size() > 0) {
                                    // The raw OCR JSON, not the parsed entity, is sent to the
                                    // server, which returns the food names it finds.
                                    com.talvanor.easycartting.common.Connector.filtrateFoods(result.getJsonRes(), new Callback() {
                                        @Override
                                        public void onFailure(Call call, final IOException e) {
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
                                            String string = response.body().string();
                                            final FiltrateFoodsEntity filtrateFoodsEntity = new Gson().fromJson(string, FiltrateFoodsEntity.class);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (filtrateFoodsEntity.isOK()) {
                                                        // Each returned name becomes an OcrInfo row; the
                                                        // list is passed as parcelables, and the chosen
                                                        // result comes back under request 998.
                                                        if (filtrateFoodsEntity.getData().size() > 0) {
                                                            List<OcrInfo> orcResult = new ArrayList<>();

                                                            for (String ingredient : filtrateFoodsEntity.getData()) {
                                                                orcResult.add(new OcrInfo(ingredient));
                                                            }

                                                            startActivityForResult(new Intent(getApplicationContext(), IngredientOcrActivity.class)
                                                                    .putParcelableArrayListExtra("orcResult", (ArrayList<? extends Parcelable>) orcResult), 998);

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
                                // OCR failures are reported to the server log with their code and
                                // message before the toast.
                                Connector.updataLog("1", "ocr", "errorCode:" + error.getErrorCode() + ";errorMessage:" + error.getMessage());
                                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                                hideLoading();
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when Luban cannot compress the file, so OCR never starts.
                        showToast("识别文字失败");
                        hideLoading();
                    }
                }).launch();//启动压缩
    }

    //获取压缩图片存放目录路径
    private String getPath() {
        // mkdirs returns false when the folder already exists, and both branches return the same
        // path.
        String path = getFilesDir() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }
}
