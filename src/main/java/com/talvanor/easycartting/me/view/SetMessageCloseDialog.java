/*
 * Dialog with a single action: tapping tv_set opens SetActivity from the dialog's context and then
 * dismisses the dialog.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.me.activity.SetActivity;

public class SetMessageCloseDialog extends Dialog {

    public SetMessageCloseDialog(Context context) {
        super(context);
    }

    public SetMessageCloseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_close);
        // Binds the click handler below, and must follow setContentView.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_set})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_set:
                // The activity is started from the dialog's own context. dismiss follows so that
                // the dialog closes once the launch has been requested.
                getContext().startActivity(new Intent(getContext(), SetActivity.class));
                dismiss();
                break;
        }
    }
}
