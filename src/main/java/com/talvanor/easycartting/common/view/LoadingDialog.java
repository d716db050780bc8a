/*
 * A dialog that shows the loading layout and stays up when the user taps outside it; the theme
 * passed in decides its look.
 */
package com.talvanor.easycartting.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.talvanor.easycartting.R;

/**
 * A spinner shown while a request is on its way.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Only outside taps are blocked; the back key can still cancel it, since cancelable keeps
        // its default here.
        setCanceledOnTouchOutside(false);
    }
}
