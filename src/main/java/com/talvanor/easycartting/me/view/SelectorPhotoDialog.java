/*
 * Lets the user pick the camera or the album for a new picture, with ButterKnife binding all three
 * buttons to OnClick after the layout is set. Every tap dismisses first, then camera and album
 * call the matching listener method, so the listener can open another screen while this dialog is
 * already closing.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;

/**
 * Where a new picture comes from: the camera or the album.
 */
public class SelectorPhotoDialog extends Dialog {
    OnClickListener onClickListener;

    public SelectorPhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selector_photo);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_photograph, R.id.tv_photoalbum})
    void OnClick(View view) {
        // Cancel only reaches this dismiss, because the switch has no case for it.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_photograph:
                onClickListener.photograph();
                break;
            case R.id.tv_photoalbum:
                onClickListener.photoalbum();
                break;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void photograph();

        void photoalbum();
    }
}
