/*
 * Displays one notice's title and body in a dialog whose only control closes it; the views are
 * looked up in onCreate, and setData fills them.
 */
package com.talvanor.easycartting.login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.login.entity.SystemNoticeEntity;

/**
 * The server's system notice.
 */
public class SystemNoticeDialog extends Dialog {
    TextView tv_title;
    TextView tv_content;

    public SystemNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_system_notice);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        // Closing only dismisses; nothing reports back to the caller.
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    /** Call after show(), once the views exist. */
    public void setData(SystemNoticeEntity systemNoticeEntity) {
        tv_title.setText(systemNoticeEntity.getTitle());
        // The content goes through Html.fromHtml, so tags in the server's text are rendered as
        // formatting rather than shown literally.
        tv_content.setText(Html.fromHtml(systemNoticeEntity.getContent()));
    }
}
