/*
 * Dialog that collects a free-text entry. onCreate loads the layout, binds the edit box and the
 * counter, and keeps the counter showing the trimmed text length out of 150. Cancel dismisses the
 * dialog. Submit passes the trimmed text to the caller's OnClickListener and leaves the dialog
 * open. The listener is read when submit is tapped, so it must be set by then.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;

public class PreferencesLikeDialog extends Dialog {

    /**
     * Receives the submitted text, and is set by the caller through setOnClickListener.
     */
    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PreferencesLikeDialog(Context context) {
        super(context);
    }

    public PreferencesLikeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @BindView(R.id.edittext)
    public EditText edittext;

    @BindView(R.id.tv_number)
    TextView tv_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_preferences_like);
        // Binding has to follow setContentView, since ButterKnife looks the views up in the layout
        // that was just set.
        ButterKnife.bind(this);

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is taken after trimming, so leading and trailing spaces are not
                // counted: typing "  ab " shows 2/150. This line only displays the figure.
                tv_number.setText(((s.toString().trim()).length()+"/150"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_submit, R.id.tv_cancel})
    void OnClick(View view){
        // Both ids route here, so the switch is the only thing that tells cancel from submit.
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // Submit does not dismiss, so closing the dialog after a submit is left to the
                // listener or the caller.
                onClickListener.like(edittext.getText().toString().trim());
                break;
        }
    }

    /**
     * Callback for submit. like receives the trimmed entry, which may be empty.
     */
    public interface OnClickListener{
        void like(String content);
    }
}
