/*
 * Reads a market name from a photo. onCreate sets up an empty list of text lines and immediately
 * starts PhotographActivity, passing the title as the hint. onActivityResult takes either the
 * taken photo's path or the first chosen album image, and recognize sends that file to Baidu OCR.
 * The recognized lines fill ocrInfos, and tapping one returns its text. A cancelled capture, an
 * OCR error or a photo with no text all finish without setting a result.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.tally.entity.OcrInfo;
import com.talvanor.easycartting.tobuy.adapter.OcrResuleAdapter;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the market's name off a photo: the photo's text lines are listed and the one tapped is
 * answered as "supermarket".
 */
public class PhotoOcrActivity extends BaseActivity {
    /**
     * Request code linking the capture to its result; other request codes are ignored in
     * onActivityResult.
     */
    private static final int PHOTOGRAPH = 1;
    /**
     * Backs the adapter and is filled in place once OCR returns.
     */
    final List<OcrInfo> ocrInfos = new ArrayList<>();
    OcrResuleAdapter ocrResuleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_ocr);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ocrResuleAdapter = new OcrResuleAdapter(this, ocrInfos);
        ocrResuleAdapter.setOnItemClickListener((adapter, view, position) ->
                answer(new Intent().putExtra("supermarket", ocrInfos.get(position).getWords())));
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(ocrResuleAdapter);
        // The hint repeats the screen title so the capture screen tells the user what to
        // photograph.
        startActivityForResult(new Intent(getApplicationContext(), PhotographActivity.class).putExtra("type", 2).putExtra("hint", title()), PHOTOGRAPH);
    }

    /**
     * Used both as the screen title and as the capture hint.
     */
    String title() {
        return "拍摄小票上的超市名称";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PHOTOGRAPH) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // Cancelling the capture leaves nothing to read, so this screen closes too.
            finish();
            return;
        }
        String path;
        // A camera shot comes with "photograph" true and a "filePath"; otherwise it is an album
        // pick and only the first of "selectorImageUrls" is used, so of three chosen images only
        // the first is read.
        if (data.getBooleanExtra("photograph", false)) {
            path = data.getStringExtra("filePath");
        } else {
            List<ImageInfo> images = data.getParcelableArrayListExtra("selectorImageUrls");
            path = images.get(0).getPath();
        }
        recognize(new File(path));
    }

    private void recognize(File file) {
        showLoading();
        GeneralBasicParams param = new GeneralBasicParams();
        // Asks OCR to detect the text direction, so a photo taken sideways can still be read.
        param.setDetectDirection(true);
        param.setImageFile(file);
        // The callbacks may arrive off the main thread, so the UI work in both is posted with
        // runOnUiThread.
        OCR.getInstance(getApplicationContext()).recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                runOnUiThread(() -> {
                    hideLoading();
                    recognized(result.getWordList());
                });
            }

            @Override
            public void onError(OCRError error) {
                // Error code and message go to Connector.updataLog before the screen closes.
                Connector.updataLog("1", "ocr", "errorCode:" + error.getErrorCode() + ";errorMessage:" + error.getMessage());
                runOnUiThread(() -> {
                    hideLoading();
                    showToast("识别失败");
                    finish();
                });
            }
        });
    }

    /** Lists the lines to choose from; with none, there is nothing to answer. */
    void recognized(List<String> lines) {
        if (lines.isEmpty()) {
            showToast("没有识别到文字");
            finish();
            return;
        }
        // Each line becomes one OcrInfo in OCR order, so a tapped position maps back to that
        // line's text.
        for (String line : lines) {
            ocrInfos.add(new OcrInfo(line));
        }
        ocrResuleAdapter.notifyDataSetChanged();
    }

    void answer(Intent data) {
        // RESULT_OK carries the chosen line under "supermarket", then the screen closes.
        setResult(RESULT_OK, data);
        finish();
    }
}
