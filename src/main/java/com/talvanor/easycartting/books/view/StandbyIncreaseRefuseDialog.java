package com.talvanor.easycartting.books.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.talvanor.easycartting.R;

/**
 * Refusing a standby change, with the reason.
 */
public class StandbyIncreaseRefuseDialog extends Dialog {
    public EditText et_refuse;
    OnClickListener onClickListener;

    public StandbyIncreaseRefuseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_standby_refuse);
        et_refuse = findViewById(R.id.et_refuse);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String reason = et_refuse.getText().toString().trim();
            if (reason.isEmpty()) {
                Toast.makeText(getContext(), "请简述拒绝原因", Toast.LENGTH_LONG).show();
            } else {
                onClickListener.refuse(reason);
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void refuse(String reason);
    }
}
