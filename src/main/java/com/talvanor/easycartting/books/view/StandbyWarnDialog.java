package com.talvanor.easycartting.books.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.EditInputFilter;

/**
 * The balance below which the employer is reminded to issue standby money.
 */
public class StandbyWarnDialog extends Dialog {
    public TextView tv_hint;
    public EditText edittext;
    OnClickListener onClickListener;

    public StandbyWarnDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_standby_warn);
        tv_hint = findViewById(R.id.tv_hint);
        edittext = findViewById(R.id.edittext);
        edittext.setFilters(new InputFilter[]{new EditInputFilter()});
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String amount = edittext.getText().toString().trim();
            if (amount.isEmpty()) {
                Toast.makeText(getContext(), "请输入提醒金额", Toast.LENGTH_LONG).show();
            } else {
                onClickListener.submit(amount);
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void submit(String amount);
    }
}
