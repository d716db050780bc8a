package com.talvanor.easycartting.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvanor.easycartting.R;

/**
 * A note at the top of the screen, such as why a permission is asked for while the system asks.
 */
public class TopHintDialog extends Dialog {
    /**
     * Null until onCreate, which runs on the first show().
     */
    TextView tv_title;
    TextView tv_content;

    public TopHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_top_hint);
        // Pinned to the top of the window, full width and as tall as its text.
        getWindow().setGravity(Gravity.TOP);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
    }

    /** Call after show(), once the views exist. */
    public void setData(String title, String content) {
        // Throws NullPointerException if called before show().
        tv_title.setText(title);
        tv_content.setText(content);
    }
}
