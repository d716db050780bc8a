/*
 * Full-screen viewer that loads one image, passed in the ReceiptsPhotoUrl intent extra, into a
 * zoomable subsampling view, with a back control that closes the activity.
 */
package com.talvanor.easycartting.tally.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.util.GlideUtil;

public class ReceiptsPhotoShowActivity extends BaseActivity {

    @BindView(R.id.iv_photo)
    SubsamplingScaleImageView iv_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipts_photo_show);
        ButterKnife.bind(this);

        iv_photo.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // The scale passed to the loader is the display width in pixels divided by 720, computed
        // in float: a 1080-pixel-wide screen gives 1.5, where plain integer division would give 1.
        GlideUtil.loadLongImage(getIntent().getStringExtra("ReceiptsPhotoUrl"), width * 1.0f / 720, iv_photo);
    }

    @OnClick({R.id.iv_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
