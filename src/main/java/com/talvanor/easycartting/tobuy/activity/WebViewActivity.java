/*
 * Shows the web page given by the "Url" extra in an in-app WebView with JavaScript on; back steps
 * through the page history before leaving, while the back arrow closes the screen at once.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;

/**
 * A web page ("Url"), opened from a link in an item's remark.
 */
public class WebViewActivity extends BaseActivity {
    WebView webview;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of passing them to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("Url");
        webview.loadUrl(url.startsWith("http") ? url : "http://" + url);
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
