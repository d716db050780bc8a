/*
 * A confirmation dialog with a content text and cancel and submit buttons. onCreate inflates the
 * layout and binds the view and click handler with ButterKnife. Submit calls the registered
 * callback and then dismisses the dialog, while cancel only dismisses it.
 */
package com.talvanor.easycartting.login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;

public class CompileUserDataHintDialog extends Dialog {

    /**
     * Returns null until onCreate has bound the view, so the dialog must be shown before its text
     * is set through this.
     */
    public TextView getTv_content() {
        return tv_content;
    }

    public void setTv_content(TextView tv_content) {
        this.tv_content = tv_content;
    }

    @BindView(R.id.tv_content)
    TextView tv_content;
    public CompileUserDataHintDialog(Context context) {
        super(context);
    }

    public CompileUserDataHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_compile_userdata_hint);
        // Binding must follow setContentView because the views are looked up in the inflated
        // content.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_cancel,R.id.tv_submit})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // There is no null check, so setOnClickListener must be called before the submit
                // button can be pressed.
                onClickListener.submit();
                dismiss();
                break;
        }
    }

     OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void submit();
    }
}
