/*
 * Dialog for the employer's note avatar of the linked housekeeper, with two panels: ll_selector
 * offers camera or album, and ll_submit shows riv_photo for confirmation. onCreate only binds
 * views and routes taps to the OnClickListener. The caller switches between the panels, loads the
 * cropped picture and sets imagePath. Submit hands imagePath over as it stands, so it is null if
 * the caller never set it.
 */
package com.talvanor.easycartting.me.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvanor.easycartting.R;

/**
 * The employer's own note avatar for the linked housekeeper: first the source (camera or album),
 * then, once cropped, the picture (imagePath) to submit.
 */
public class ChangeHousekeepPhotoDialog extends Dialog {
    /**
     * Set by the caller after cropping; it is read only when submit is tapped.
     */
    public String imagePath;
    public View ll_selector;
    public View ll_submit;
    public TextView tv_content;
    public ImageView riv_photo;
    OnClickListener onClickListener;

    public ChangeHousekeepPhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_housekeep_photo);
        ll_selector = findViewById(R.id.ll_selector);
        ll_submit = findViewById(R.id.ll_submit);
        tv_content = findViewById(R.id.tv_content);
        riv_photo = findViewById(R.id.riv_photo);
        // Camera and album taps don't dismiss, so the caller decides whether the dialog stays open
        // for the submit step.
        findViewById(R.id.tv_photograph).setOnClickListener(v -> onClickListener.photograph());
        findViewById(R.id.tv_photoalbum).setOnClickListener(v -> onClickListener.photoalbum());
        findViewById(R.id.tv_submit).setOnClickListener(v -> onClickListener.submit(imagePath));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void photograph();

        void photoalbum();

        void submit(String imagePath);
    }
}
