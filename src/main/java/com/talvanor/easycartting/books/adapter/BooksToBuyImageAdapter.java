/*
 * Shows each string in the list as a rounded image with radius 8. Tapping it opens
 * PhotoViewActivity, passing that same string as "photoUrl".
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tobuy.activity.PhotoViewActivity;

import java.util.List;

public class BooksToBuyImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BooksToBuyImageAdapter(Context context, List<String> items) {
        super(R.layout.item_books_tobuy_image, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        RoundRectImageView image = holder.getView(R.id.image);
        image.setRadius(8);
        GlideUtil.loadCircularImage(item, image);
        // The listener captures this row's string. Because it is set again on each bind, a
        // recycled view always opens its current item.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), PhotoViewActivity.class).putExtra("photoUrl",item));
            }
        });
    }

}
