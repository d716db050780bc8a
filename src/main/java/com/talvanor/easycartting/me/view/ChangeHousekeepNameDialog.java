/*
 * Shows a dialog where the employer types a note name for the linked housekeeper. onCreate
 * inflates the layout and wires cancel to dismiss and submit to the OnClickListener given through
 * setOnClickListener. Submit passes only trimmed, non-empty text. The dialog is not dismissed on
 * submit, so the caller closes it, and the listener has to be set before submit is tapped.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvanor.easycartting.R;

/**
 * The employer's own note name for the linked housekeeper.
 */
public class ChangeHousekeepNameDialog extends Dialog {
    /**
     * Public so the caller can set the heading and text, but only after show() has run onCreate,
     * because the views are looked up there.
     */
    public TextView tv_name;
    public TextView tv_content;
    EditText et_name;
    OnClickListener onClickListener;

    public ChangeHousekeepNameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_housekeep_name);
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        et_name = findViewById(R.id.et_name);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String name = et_name.getText().toString().trim();
            // Whitespace-only input trims to an empty string, so it gets the toast and never
            // reaches the listener.
            if (name.isEmpty()) {
                Toast.makeText(getContext(), "请输入备注昵称", Toast.LENGTH_LONG).show();
            } else {
                onClickListener.changeName(name);
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void changeName(String name);
    }
}
