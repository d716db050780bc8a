package com.talvanor.easycartting.tobuy.activity;

import android.os.Bundle;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;

/**
 * A help page: How the receipt screen reads text off photos, and how to take them so it can.
 */
public class OcrHintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_hint);
        // Back only closes the page; no result is returned.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
