/*
 * Shows one image, passed as the "photo" intent extra, in a view that ignores every touch, with a
 * back button that finishes the activity. The load scale is the screen width divided by 720.
 */
package com.talvanor.easycartting.me.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.util.GlideUtil;

public class PromoteActivity extends BaseActivity {

    @BindView(R.id.imageView)
    SubsamplingScaleImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);
        ButterKnife.bind(this);

        // The minimum scale type is fixed at 3, and the minimum scale is fixed at 1.0.
        imageView.setMinimumScaleType(3);
        imageView.setMinScale(1.0f);
        // Returning true consumes every touch event, so the image cannot be panned or zoomed by
        // gesture.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        int width = getWindowManager().getDefaultDisplay().getWidth();
        String photo = getIntent().getStringExtra("photo");
        // For example, a display 1080 pixels wide gives 1080 / 720 = 1.5. The float multiplier
        // avoids integer division.
        float ratio = 1f * width / 720f;
        GlideUtil.loadLongImage(photo, ratio, imageView);
    }

    @OnClick({R.id.iv_back})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
