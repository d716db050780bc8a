/*
 * Shows one picture, named by the "photoUrl" extra, in a zoomable PhotoView; a tap on the picture
 * closes the screen.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.util.GlideUtil;

/**
 * One picture ("photoUrl"), large and zoomable.
 */
public class PhotoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        PhotoView photoView = findViewById(R.id.photoview);
        // The extra is handed to GlideUtil.loadImage1 unchanged, with no check here.
        GlideUtil.loadImage1(getIntent().getStringExtra("photoUrl"), photoView);
        photoView.setOnClickListener(v -> finish());
    }
}
