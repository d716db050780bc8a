/*
 * Shows last year's summary and, in onCreate, stores under "ShowedNewYearTime" a time string made
 * by TimeUtils.getTimeStr4 from the current time in seconds. The caller fills the text through
 * getTv_content after show(), since tv_content is null until onCreate has run.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.common.util.TimeUtils;

/**
 * Last year's summary; once shown it is not shown again the same day ("ShowedNewYearTime").
 */
public class NewYearDialog extends Dialog {
    TextView tv_content;

    public NewYearDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_year);
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        // Written in onCreate, so the mark is stored as soon as the dialog is first shown, however
        // it is later closed.
        SharePreference.putString("ShowedNewYearTime", TimeUtils.getTimeStr4(System.currentTimeMillis() / 1000));
    }

    public TextView getTv_content() {
        return tv_content;
    }
}
