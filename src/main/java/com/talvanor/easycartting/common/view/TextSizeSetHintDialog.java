/*
 * A two-button hint dialog: one button closes it, and the other opens the settings screen and then
 * closes it.
 */
package com.talvanor.easycartting.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.me.activity.SetActivity;

/**
 * Opened by a pinch: tells that the text size is chosen in the settings, and leads there.
 */
public class TextSizeSetHintDialog extends Dialog {

    public TextSizeSetHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_size_hint);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_set).setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), SetActivity.class));
            // It is dismissed after the launch request, so it is already closed when the user
            // comes back from settings.
            dismiss();
        });
    }
}
