/*
 * Role-change confirmation dialog whose layout offers close, cancel and confirm. Only confirm
 * reaches the caller, through the OnClickListener callback, before the dialog closes. Views are
 * bound in onCreate, so clicks work only once showing the dialog has created it.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;

public class ChangeRoleDialog extends Dialog {

    OnClickListener onClickListener;

    public ChangeRoleDialog.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(ChangeRoleDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ChangeRoleDialog(Context context) {
        super(context);
    }

    public ChangeRoleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_role);
        // Must follow setContentView, because binding looks up the clicked views in the content
        // that is already set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_close, R.id.tv_cancel, R.id.tv_confirm})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener runs before dismiss. Call setOnClickListener before the user can
                // tap confirm, because the listener is invoked directly.
                onClickListener.confirm();
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void confirm();
    }
}
