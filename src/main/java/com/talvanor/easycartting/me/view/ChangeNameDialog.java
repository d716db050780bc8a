/*
 * Dialog for changing the user's own nickname; ButterKnife binds its edit field and both buttons
 * once the layout is set. OnClick sends cancel to dismiss and sends submit to the listener with
 * the trimmed nickname, or shows a toast when the name is empty. Submitting doesn't close the
 * dialog, so the caller dismisses it once the change is done.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;

/**
 * Changing my nickname.
 */
public class ChangeNameDialog extends Dialog {
    @BindView(R.id.et_nickname)
    public EditText et_nickname;

    OnClickListener onClickListener;

    public ChangeNameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_name);
        // bind must follow setContentView, since ButterKnife looks up et_nickname and the two
        // buttons in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                String name = et_nickname.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(getContext(), "请输入昵称", Toast.LENGTH_LONG).show();
                } else {
                    onClickListener.changeName(name);
                }
                break;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void changeName(String name);
    }
}
