/*
 * Shows each string in the list as a rounded image loaded through GlideUtil with radius 4. The
 * rows have no click handling.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.RoundRectImageView;

import java.util.List;

public class BooksToBuyAdapter3 extends BaseQuickAdapter<String, BaseViewHolder> {

    public BooksToBuyAdapter3(Context context, List<String> items) {
        super(R.layout.item_books_tobuy3, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        RoundRectImageView image = holder.getView(R.id.image);
        image.setRadius(4);
        GlideUtil.loadCircularImage(item, image);
    }

}
