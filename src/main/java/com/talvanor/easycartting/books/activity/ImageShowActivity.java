/*
 * Shows a set of pictures full screen, one per swipe page, with a counter of the form
 * "current-total"; the paths arrive in the "imagePath" extra and go straight into a
 * GoodsPhotoAdapter on a ViewPager2.
 */
package com.talvanor.easycartting.books.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.tally.adapter.GoodsPhotoAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pictures, large: "imagePath" is one path or several joined by ","; with none, no page shows.
 */
public class ImageShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        String imagePath = getIntent().getStringExtra("imagePath");
        // A missing extra gives an empty list; otherwise "a.jpg,b.jpg" splits into two pages. The
        // same list is passed to the adapter and read by the counter, so both agree on the total.
        List<String> images = imagePath == null ? new ArrayList<>() : Arrays.asList(imagePath.split(","));
        TextView tv_position = findViewById(R.id.tv_position);
        ViewPager2 viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(new GoodsPhotoAdapter(getApplicationContext(), images));
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the first page of three reads "1-3".
                tv_position.setText((position + 1) + "-" + images.size());
            }
        });
    }
}
