/*
 * Shows each string in the list as a rounded image with radius 7 loaded through GlideUtil; the
 * rows have no click action.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.RoundRectImageView;

import java.util.List;

public class BuyedImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BuyedImageAdapter(Context context, List<String> items) {
        super(R.layout.item_buyed_image, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        RoundRectImageView image = holder.getView(R.id.image);
        image.setRadius(7);
        GlideUtil.loadCircularImage(item, image);
    }

}
