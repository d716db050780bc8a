/*
 * Tells the user that location is unavailable and offers to fix it, with ButterKnife binding both
 * buttons to OnClick after the layout is set. Set calls setLocation on the listener and then
 * dismisses, while cancel only dismisses, so only the set button needs the listener.
 */
package com.talvanor.easycartting.tally.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;

/**
 * Location is off or not allowed: "set" leads to turning it on, "cancel" closes.
 */
public class LocationHintDialog extends Dialog {
    OnClickListener onClickListener;

    public LocationHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location_hint);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_set})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_set:
                // The listener runs before dismiss, while the dialog is still showing.
                onClickListener.setLocation();
                dismiss();
                break;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void setLocation();
    }
}
