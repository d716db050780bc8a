/*
 * Shows the role choice and forwards each tap to a caller-supplied listener. The dialog itself
 * neither records the choice nor dismisses, so closing it is up to the listener.
 */
package com.talvanor.easycartting.login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.talvanor.easycartting.R;

/**
 * Choosing the role of a new account: employer or housekeeper.
 */
public class SelectorRoleDialog extends Dialog {
    /**
     * Must be set before the dialog is shown, since both click handlers call it without a null
     * check.
     */
    OnClickListener onClickListener;

    public SelectorRoleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selector_role);
        findViewById(R.id.tv_owner).setOnClickListener(v -> onClickListener.selectorOwner());
        findViewById(R.id.tv_housekeeping).setOnClickListener(v -> onClickListener.selectorHousekeeping());
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void selectorOwner();

        void selectorHousekeeping();
    }
}
