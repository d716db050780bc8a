/*
 * Shows the reward-task notice. The caller writes the end time through getTv_time after show(),
 * because tv_time is looked up in onCreate and is null before then. The close button only
 * dismisses.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.talvanor.easycartting.R;

/**
 * Tells of the reward tasks and until when they run.
 */
public class TaskHintDialog extends Dialog {
    TextView tv_time;

    public TaskHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_hint);
        tv_time = findViewById(R.id.tv_time);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    public TextView getTv_time() {
        return tv_time;
    }
}
