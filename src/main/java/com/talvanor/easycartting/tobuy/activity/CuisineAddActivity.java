/*
 * Lets the user build a list of dishes for today or tomorrow and submit the named ones through
 * Connector.addCuisines. The list is kept with an editing entry at index 0: adding a dish or
 * receiving shared text pushes a filled top entry down and inserts a fresh one above it. The
 * adapter draws straight from the same cuisineInfos list, so each change is followed by
 * notifyDataSetChanged. Tapping a row's image records that row in selectorCuisine and starts
 * PhotographActivity. The chosen picture is then compressed with Luban, read by Baidu OCR,
 * filtered by Connector.filtrateFoods and shown in IngredientOcrActivity, whose answer is stored
 * back on that same row.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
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
import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.tally.entity.OcrEntity;
import com.talvanor.easycartting.tally.entity.OcrInfo;
import com.talvanor.easycartting.tobuy.adapter.CuisineAddAdapter;
import com.talvanor.easycartting.tobuy.entity.CuisineInfo;
import com.talvanor.easycartting.tobuy.entity.FiltrateFoodsEntity;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CuisineAddActivity extends BaseActivity {
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_tomorrow)
    TextView tv_tomorrow;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Backing list shared with cuisineAddAdapter. Index 0 is the entry currently being edited, and
     * every mutation is followed by notifyDataSetChanged so the rows match the list.
     */
    List<CuisineInfo> cuisineInfos = new ArrayList<>();
    CuisineAddAdapter cuisineAddAdapter;

    /**
     * Holds "today" or "tomorrow", set by the two tabs and copied onto each entry when the list is
     * submitted.
     */
    String type;
    /**
     * Request code for PhotographActivity; the ingredient screen returns under the literal 998
     * instead.
     */
    private final int START_ALBUM_REQUESTCODE = 11;

    /**
     * Row whose image was tapped most recently. Both onActivityResult branches and all OCR
     * callbacks write to it, so it is set before PhotographActivity starts.
     */
    CuisineInfo selectorCuisine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuisine_add);
        ButterKnife.bind(this);
        // init comes first because addShareCuisine reads cuisineInfos.get(0) and the adapter, both
        // of which are created there.
        init();
        addShareCuisine(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later share delivered to this same activity instance takes the same path as the launch
        // intent.
        addShareCuisine(intent);
    }

    /**
     * Puts the text from the ShareText extra into the top entry's link field. A top entry that
     * already has a name is marked with setSelector(true), and a blank entry is inserted above it,
     * so the named dish keeps its own data. An unnamed top entry is reused instead. For example,
     * [A named Soup] becomes [new entry holding the link, A].
     */
    private void addShareCuisine(Intent intent) {
        if (intent.getStringExtra("ShareText") != null) {
            if (!TextUtils.isEmpty(cuisineInfos.get(0).getName())) {
                cuisineInfos.get(0).setSelector(true);
                cuisineInfos.add(0, new CuisineInfo());
            }
            cuisineInfos.get(0).setShowMenuUrl(intent.getStringExtra("ShareText"));
            cuisineAddAdapter.notifyDataSetChanged();
        }

    }

    private void init() {
        tv_today.setSelected(true);
        tv_today.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        type = "today";
        // Seeds one empty entry so that index 0 exists for the add, share and submit paths.
        cuisineInfos.add(new CuisineInfo());
        cuisineAddAdapter = new CuisineAddAdapter(getApplicationContext(), cuisineInfos);
        cuisineAddAdapter.setOnClickListener(new CuisineAddAdapter.OnClickListener() {
            @Override
            public void delete(CuisineInfo cuisine) {
                // List.remove(Object) removes the first element equal to cuisine.
                cuisineInfos.remove(cuisine);
                cuisineAddAdapter.notifyDataSetChanged();
            }

            @Override
            public void selectorImageView(CuisineInfo cuisine) {
                selectorCuisine = cuisine;
                // The picked image comes back in onActivityResult under START_ALBUM_REQUESTCODE,
                // and selectorCuisine says which row it belongs to.
                startActivityForResult(new Intent(getApplicationContext(), PhotographActivity.class)
                        .putExtra("type", 7), START_ALBUM_REQUESTCODE);
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerview.setAdapter(cuisineAddAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_today, R.id.tv_tomorrow, R.id.ll_add, R.id.tv_submit})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_today:
                // A repeat tap on the active tab does nothing. The two tabs switch selection,
                // typeface and type together, so only one of them is selected at a time.
                if (!tv_today.isSelected()) {
                    tv_today.setSelected(true);
                    tv_today.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_tomorrow.setSelected(false);
                    tv_tomorrow.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    type = "today";
                }
                break;
            case R.id.tv_tomorrow:
                if (!tv_tomorrow.isSelected()) {
                    tv_today.setSelected(false);
                    tv_today.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_tomorrow.setSelected(true);
                    tv_tomorrow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    type = "tomorrow";
                }
                break;
            case R.id.ll_add:
                // Only a top entry with a non-blank name is pushed down. Because of trim, a name
                // made only of spaces counts as empty and the user gets a prompt instead of a new
                // blank row.
                if (!cuisineInfos.get(0).getName().trim().equals("")) {
                    cuisineInfos.get(0).setSelector(true);
                    cuisineInfos.add(0, new CuisineInfo());
                    cuisineAddAdapter.notifyDataSetChanged();
                } else {
                    showToast("请输入菜品");
                }
                break;
            case R.id.tv_submit:
                // Collects the entries with a name. Unnamed rows, such as the blank editing row,
                // are left out of the request but stay on screen.
                List<CuisineInfo> cuisineInfoList = new ArrayList<>();
                for (CuisineInfo cuisineInfo : cuisineInfos) {
                    if (!TextUtils.isEmpty(cuisineInfo.getName()))
                        cuisineInfoList.add(cuisineInfo);
                }
                if (cuisineInfoList.size() > 0) {
                    // Walks the full list, not only the named entries. Any entry whose shown link
                    // is non-empty but has no menuUrl stops the whole submit with a toast naming
                    // that dish.
                    for (CuisineInfo cuisineInfo : cuisineInfos) {
                        if (cuisineInfo.getMenuUrl() == null && !TextUtils.isEmpty(cuisineInfo.getShowMenuUrl())) {
                            showToast("菜品" + cuisineInfo.getName() + "的做法链接有误，请完善");
                            return;
                        }
                        cuisineInfo.setType(type);
                    }
                    // OkHttp invokes these callbacks off the main thread, so every UI change is
                    // posted through runOnUiThread.
                    Connector.addCuisines(cuisineInfoList, new Callback() {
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
                            // The body is read and parsed on the network thread, and only the
                            // parsed entity is used inside the UI runnable.
                            BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (baseEntity.isOK()) {
                                        showToast("提交成功");
                                        setResult(RESULT_OK);
                                        // On success only the submitted entries are removed, so
                                        // unnamed rows stay. If the list ends up empty, a blank
                                        // entry is added back so index 0 exists again. RESULT_OK
                                        // is set for whatever started this screen.
                                        for (CuisineInfo cuisineInfo : cuisineInfoList)
                                            cuisineInfos.remove(cuisineInfo);
                                        if (cuisineInfos.size() == 0) cuisineInfos.add(new CuisineInfo());
                                        cuisineAddAdapter.notifyDataSetChanged();
                                    } else
                                        showToast(baseEntity.getMessage());
                                }
                            });
                        }
                    });
                } else {
                    showToast("请输入菜品");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a camera shot the photograph flag is true and the path comes in filePath; otherwise
        // the first item of selectorImageUrls is used. In both cases the picture appears on the
        // row at once and is then sent to OCR.
        if (resultCode == RESULT_OK) {
            if (requestCode == START_ALBUM_REQUESTCODE) {
                if (data.getBooleanExtra("photograph", false)) {
                    selectorCuisine.setImage(data.getStringExtra("filePath"));
                    cuisineAddAdapter.notifyDataSetChanged();
                } else {
                    List<ImageInfo> image = data.getParcelableArrayListExtra("selectorImageUrls");
                    selectorCuisine.setImage(image.get(0).getPath());
                    cuisineAddAdapter.notifyDataSetChanged();
                }
                ocrFile(new File(selectorCuisine.getImage()));
            }
        }
        // On OK the chosen ingredients are stored as extJson on the row. Any other result clears
        // the row's image, so the picture is not kept without ingredients.
        if (requestCode == 998) {
            if (resultCode == RESULT_OK) {
                selectorCuisine.setExtJson(data.getStringExtra("ingredient"));
                cuisineAddAdapter.notifyDataSetChanged();
            } else {
                selectorCuisine.setImage(null);
                cuisineAddAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs three asynchronous stages: compression into getPath(), accurate OCR with direction
     * detection, then the server's food filter. The loading indicator shown here is hidden at the
     * end of every branch. Finding no text, a response that is not OK, or an empty food list also
     * clears the row's image. Compression, OCR and network errors only show a message.
     */
    private void ocrFile(File file) {
        showLoading();
        // With ignoreBy(70), Luban leaves files of about 70 KB or less uncompressed.
        Luban.with(getApplicationContext())
                .load(file)
                .setTargetDir(getPath())
                .ignoreBy(70)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        GeneralBasicParams param = new GeneralBasicParams();
                        param.setDetectDirection(true);
                        param.setImageFile(compressedFile);
                        OCR.getInstance(getApplication()).recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
                            @Override
                            public void onResult(GeneralResult generalResult) {
                                // The OCR JSON is parsed here only to check that some words were
                                // found. The raw string is what gets sent to filtrateFoods.
                                OcrEntity ocrEntity = new Gson().fromJson(generalResult.getJsonRes(), OcrEntity.class);
                                if (ocrEntity.getWords_result() != null && ocrEntity.getWords_result().size() > 0) {
                                    Connector.filtrateFoods(generalResult.getJsonRes(), new Callback() {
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
                                            String json=response.body().string();
                                            FiltrateFoodsEntity filtrateFoodsEntity = new Gson().fromJson(json, FiltrateFoodsEntity.class);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (filtrateFoodsEntity.isOK()) {
                                                        if (filtrateFoodsEntity.getData().size() > 0) {
                                                            // Each returned food name is wrapped in an OcrInfo
                                                            // and sent under the orcResult key. The user's
                                                            // choice comes back under request code 998.
                                                            ArrayList<OcrInfo> ocrData=new ArrayList<>();
                                                            for (String string:filtrateFoodsEntity.getData()){
                                                                ocrData.add(new OcrInfo(string));
                                                            }
                                                            startActivityForResult(new Intent(getApplicationContext(), IngredientOcrActivity.class)
                                                                    .putParcelableArrayListExtra("orcResult", ocrData), 998);
                                                        } else {
                                                            selectorCuisine.setImage(null);
                                                            cuisineAddAdapter.notifyDataSetChanged();
                                                            showToast("未识别出食材有关信息");
                                                        }
                                                    } else {
                                                        selectorCuisine.setImage(null);
                                                        cuisineAddAdapter.notifyDataSetChanged();
                                                        showToast(filtrateFoodsEntity.getMessage());
                                                    }
                                                    hideLoading();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    selectorCuisine.setImage(null);
                                    cuisineAddAdapter.notifyDataSetChanged();
                                    showToast("没有识别到文字");
                                    hideLoading();
                                }
                            }

                            @Override
                            public void onError(OCRError ocrError) {
                                // The error code and message are logged to the server before being
                                // shown. The row keeps its image on this path.
                                Connector.updataLog("1", "ocr", "errorCode:" + ocrError.getErrorCode() + ";errorMessage:" + ocrError.getMessage());
                                Toast.makeText(getApplicationContext(), ocrError.toString(), Toast.LENGTH_SHORT).show();
                                hideLoading();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("识别文字失败");
                        hideLoading();
                    }
                }).launch();
    }

    /**
     * 内置存储路径
     */
    private String getPath() {
        // mkdirs returns false when the folder already exists or cannot be made. Its result
        // changes nothing, and the path with its trailing slash is returned either way.
        String path = getFilesDir() + "/Luban/image/";
        if (new File(path).mkdirs()) {
        }
        return path;
    }

}
