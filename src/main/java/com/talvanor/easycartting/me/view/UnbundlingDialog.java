/*
 * Asks the employer to confirm ending the link with the housekeeper. Cancel just dismisses. Submit
 * calls confirm first and then dismisses, so the listener runs while the dialog is still showing
 * and must be set before the tap.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.talvanor.easycartting.R;

/**
 * The employer confirms ending the link with the housekeeper.
 */
public class UnbundlingDialog extends Dialog {
    OnClickListener onClickListener;

    public UnbundlingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unbundling);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            onClickListener.confirm();
            dismiss();
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void confirm();
    }
}
