package com.umeng.message;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng push's vendor-channel click activity: the tapped message arrives in the intent
 * (extras "title" and "text") and is handed to onMessage.
 */
public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            onMessage(new UMessage(title, getIntent().getStringExtra("text")));
        }
    }

    protected void onMessage(UMessage message) {
    }
}
