/*
 * Shows one receipt record's pictures in a horizontally swiping pager, with the store name, the
 * amount and a current-page counter. The record and a type flag come from the launching intent.
 * Type 1 shows the record's item images and type 2 its receipt images, each stored as one
 * comma-separated string. ButterKnife.bind in onCreate fills the view fields, so init must run
 * after it.
 */
package com.talvanor.easycartting.books.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.ReceiptsRecordInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.tally.adapter.GoodsPhotoAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BooksReceiptsImageActivity extends BaseActivity {

    GoodsPhotoAdapter goodsPhotoAdapter;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_receipts_image);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        ReceiptsRecordInfo goodsInfos = (ReceiptsRecordInfo) getIntent().getParcelableExtra("receiptsRecordInfo");
        // type defaults to 1 when the extra is absent. Any value other than 1 or 2 leaves images
        // empty and keeps the title set in the layout.
        int type = getIntent().getIntExtra("type", 1);

        if (type == 1) {
            // Splitting "a.jpg,b.jpg" gives two pages. String.split drops trailing empty strings,
            // so a trailing comma adds no blank page.
            images.addAll(Arrays.asList(goodsInfos.getItemImg().split(",")));
            tv_title.setText("商品图片");
        } else if (type == 2) {
            images.addAll(Arrays.asList(goodsInfos.getReceiptImg().split(",")));
            tv_title.setText("订单-小票");
        }

        tv_name.setText(goodsInfos.getMarketName());
        // The amount is prefixed with the app-wide currency symbol held on App.app.
        tv_number.setText(App.app.currency + TextUtils.getShowString(goodsInfos.getAmount()));
        goodsPhotoAdapter = new GoodsPhotoAdapter(getApplicationContext(), images);
        viewpager.setAdapter(goodsPhotoAdapter);
        viewpager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions are 0-based, so the second of three images reads "2-3". Only this
                // callback sets the label.
                tv_position.setText((position + 1) + "-" + images.size());

            }
        });


    }

    @OnClick(R.id.iv_back)
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
