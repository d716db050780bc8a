/*
 * Binds a to-buy item as its name, its quantity with unit, and an optional thumbnail that opens
 * PhotoViewActivity with the image address when tapped. Rows without an image hide the thumbnail
 * entirely.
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
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.List;

public class BooksToBuyAdapter2 extends BaseQuickAdapter<ToBuyInfo, BaseViewHolder> {

    public BooksToBuyAdapter2(Context context, List<ToBuyInfo> items) {
        super(R.layout.item_book_tobuy2, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, ToBuyInfo item) {
        holder.setText(R.id.tv_content,item.getItem());
        StringBuilder sb = new StringBuilder();
        // Quantity is dropped when it is null or exactly "0.0", and unit when it is null or empty.
        // If both are dropped, tv_number is set to an empty string; "3.50" with "kg" gives
        // "3.5kg".
        if ((item.getQuantity() == null || item.getQuantity().equals("0.0")) && (item.getUnit() == null || item.getUnit().equals(""))){

        }else{
            if (item.getQuantity() != null && !item.getQuantity().equals("0.0")){
                sb.append(subZeroAndDot(item.getQuantity()));
            }
            if (item.getUnit() != null && !item.getUnit().equals("")){
                sb.append(item.getUnit());
            }
        }
        holder.setText(R.id.tv_number,sb.toString());

        RoundRectImageView image = holder.getView(R.id.image);
        image.setRadius(4);
        // Only null hides the image. An empty string still goes to GlideUtil and leaves the view
        // visible and clickable.
        if (item.getImg() == null){
            image.setVisibility(View.GONE);
        }else{
            GlideUtil.loadCircularImage(item.getImg(), image);
            image.setVisibility(View.VISIBLE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), PhotoViewActivity.class).putExtra("photoUrl",item.getImg()));
                }
            });
        }
    }

    /**
     * Trims "4.0" to "4" and "0.250" to "0.25". Strings with no dot, or with the dot as the first
     * character, are returned unchanged.
     */
    public static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

}
