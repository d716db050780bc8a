/*
 * Dialog that asks for an item name and passes the trimmed text to a listener. After ButterKnife
 * binds et_name and the click handler in onCreate, the close icon dismisses and submit validates
 * the input. show then focuses the field and raises the soft keyboard after a short delay.
 */
package com.talvanor.easycartting.tobuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;

public class AddToBuyDialog extends Dialog {
    @BindView(R.id.et_name)
    public EditText et_name;

    /**
     * Called on submit without a null check, so it must be set first; submit does not dismiss the
     * dialog itself.
     */
    OnClickListener onClickListener;

    public AddToBuyDialog(Context context) {
        super(context);
    }

    public AddToBuyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onclickListener) {
        this.onClickListener = onclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_tobuy);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_close, R.id.tv_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_submit:
                // Whitespace-only input counts as empty: a toast with duration 1, the long one, is
                // shown and the listener is not called.
                if (et_name.getText().toString().trim().length()==0){
                    Toast.makeText(getContext(),"输入物品名称",1).show();
                    return;
                }
                onClickListener.addToBuy(et_name.getText().toString().trim());
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs 300 ms after showing rather than at once, requesting focus on the field and then
        // toggling the soft keyboard with SHOW_FORCED.
        et_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_name.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    public interface OnClickListener {
        void addToBuy(String name);
    }
}
