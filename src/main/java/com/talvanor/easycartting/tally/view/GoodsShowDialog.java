/*
 * Dialog that pages through the images of a receipt's items and shows a horizontal index strip
 * that follows the current page. setReceiptsGoodsInfos must run after onCreate has bound the
 * views, for example after show(). It keeps only the details that have an image, in their original
 * order. The photo button maps the selected entry back to its index in the full details list and
 * reports it with the caller-supplied selectorPosition.
 */
package com.talvanor.easycartting.tally.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tally.adapter.GoodsIndexAdapter;
import com.talvanor.easycartting.tally.adapter.GoodsPhotoAdapter;
import com.talvanor.easycartting.tally.entity.ReceiptsGoodsInfo;
import com.talvanor.easycartting.tally.entity.ReceiptsInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodsShowDialog extends Dialog {
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    ReceiptsInfo receiptsInfo;
    /**
     * Set by the caller and passed back unchanged in photoGoods.
     */
    int selectorPosition;
    GoodsPhotoAdapter goodsPhotoAdapter;
    GoodsIndexAdapter goodsIndexAdapter;
    /**
     * Only the details whose image is not null; list index i matches ViewPager page i.
     */
    List<ReceiptsGoodsInfo> receiptsGoodsInfos = new ArrayList<>();

    public GoodsShowDialog(Context context) {
        super(context);
    }

    public GoodsShowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnClickListener {
        void photoGoods(int selectorPosition, int position);
    }

    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_good_show);
        // This binds viewpager, recyclerview and ll_bottom, so any method that touches them must
        // run after this point.
        ButterKnife.bind(this);

    }

    public List<ReceiptsGoodsInfo> getReceiptsGoodsInfos() {
        return receiptsGoodsInfos;
    }

    /**
     * Example: details [A without an image, B, C] gives receiptsGoodsInfos [B, C] and images [B's
     * image, C's image].
     */
    public void setReceiptsGoodsInfos(ReceiptsInfo receiptsInfo, int selectorPosition) {
        this.receiptsInfo = receiptsInfo;
        this.selectorPosition = selectorPosition;
        List<String> images = new ArrayList<>();
        for (ReceiptsGoodsInfo info : receiptsInfo.getDetails()) {
            if (info.getItemImg() != null) {
                receiptsGoodsInfos.add(info);
                images.add(info.getItemImg());
            }
        }
        goodsPhotoAdapter = new GoodsPhotoAdapter(getContext(), images);
        viewpager.setAdapter(goodsPhotoAdapter);
        viewpager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // On each page change, clears every flag and then marks the entry at the page index,
        // keeping exactly one entry marked.
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (ReceiptsGoodsInfo receiptsGoodsInfo : receiptsGoodsInfos) {
                    receiptsGoodsInfo.setSelector(false);
                }
                // This works because pages and receiptsGoodsInfos share indices, both coming from
                // the same loop.
                receiptsGoodsInfos.get(position).setSelector(true);
                goodsIndexAdapter.notifyDataSetChanged();
            }
        });
        // Both adapters share the same list, so flags set by the page callback show up in the
        // strip after notifyDataSetChanged.
        goodsIndexAdapter = new GoodsIndexAdapter(getContext(), receiptsGoodsInfos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(goodsIndexAdapter);
    }

    /**
     * tv_close only dismisses; tv_photo translates the marked entry back to its details index.
     */
    @OnClick({R.id.tv_photo, R.id.tv_close})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_photo:
                ReceiptsGoodsInfo info = null;
                // Takes the first marked entry, or leaves info null if none is marked yet.
                for (ReceiptsGoodsInfo receiptsGoodsInfo : receiptsGoodsInfos) {
                    if (receiptsGoodsInfo.isSelector()) {
                        info = receiptsGoodsInfo;
                        break;
                    }
                }
                // The match is by identity against the full details list. With [A, B, C] and page
                // 1 marked (C), this finds i = 2 and calls photoGoods(selectorPosition, 2).
                for (int i = 0; i < receiptsInfo.getDetails().size(); i++) {
                    if (receiptsInfo.getDetails().get(i) == info) {
                        onClickListener.photoGoods(selectorPosition, i);
                    }
                }

                break;
        }
    }

    /**
     * Exposes the bound bottom bar; it is null before onCreate.
     */
    public LinearLayout getLl_bottom() {
        return ll_bottom;
    }

    public void setLl_bottom(LinearLayout ll_bottom) {
        this.ll_bottom = ll_bottom;
    }
}
