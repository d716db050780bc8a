/*
 * Runs a camera scanner that decodes one code at a time and sends its text to bindUser. A failed
 * or refused link re-arms the scanner for another try. A successful one refreshes the open
 * OwnerActivity, if any, and closes this screen. The scanner's camera follows the activity through
 * onResume and onPause.
 */
package com.talvanor.easycartting.me.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.me.entity.BindEntity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The employer scans the QR code that the housekeeper's "my code" shows (the housekeeper's id)
 * and links that housekeeper.
 */
public class CustomCaptureActivity extends BaseActivity {
    DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_capture);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        // decodeSingle stops after one result, so every path that should keep scanning calls it
        // again.
        barcodeView.decodeSingle(this::scanned);
    }

    void scanned(BarcodeResult result) {
        // The scanned text is passed unchanged as the user to link.
        Connector.bindUser(result.getText(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    showToast("关联失败");
                    barcodeView.decodeSingle(CustomCaptureActivity.this::scanned);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BindEntity bindEntity = new Gson().fromJson(response.body().string(), BindEntity.class);
                runOnUiThread(() -> {
                    if (bindEntity.isOK()) {
                        showToast("关联成功");
                        // Refreshes the owner screen's user data through its static reference, and
                        // only when that reference is set.
                        if (OwnerActivity.ownerActivity != null) {
                            OwnerActivity.ownerActivity.getUserInfo();
                        }
                        finish();
                    } else {
                        showToast(bindEntity.getMessage());
                        barcodeView.decodeSingle(CustomCaptureActivity.this::scanned);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner runs only while the screen is in the foreground; resume and pause bracket it
        // with the activity's own lifecycle.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
