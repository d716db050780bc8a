package com.talvanor.easycartting.me.activity;

import android.os.Bundle;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.me.view.CodeShowDialog;

/**
 * My QR code (my id), for an employer to scan; it closes with the code.
 */
public class UserCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_code);
        CodeShowDialog codeShowDialog = new CodeShowDialog(this, R.style.DialogTheme);
        // However the dialog closes, the activity ends with it, so no empty screen is left behind.
        codeShowDialog.setOnDismissListener(dialog -> finish());
        codeShowDialog.show();
    }
}
