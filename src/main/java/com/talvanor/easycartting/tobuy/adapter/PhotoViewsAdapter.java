/*
 * A plain RecyclerView adapter that shows each ImageInfo's path as a zoomable PhotoView page,
 * loaded through GlideUtil.loadImage1. It holds the caller's list by reference rather than a copy,
 * so changes to that list appear once the adapter is notified.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;

import java.util.List;

public class PhotoViewsAdapter extends RecyclerView.Adapter<PhotoViewsAdapter.ViewHolder> {
    private List<ImageInfo> strings;
    private LayoutInflater mInflater;

    public PhotoViewsAdapter(Context context, List<ImageInfo> strings) {
        this.mInflater = LayoutInflater.from(context);
        this.strings = strings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the view the right layout params while
        // leaving it to RecyclerView to attach.
        View view = mInflater.inflate(R.layout.item_goods_photo, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GlideUtil.loadImage1(strings.get(position).getPath(), holder.iv_goods);
    }


    @Override
    public int getItemCount() {
        return strings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        PhotoView iv_goods;

        ViewHolder(View view) {
            super(view);
            // The item layout must contain a PhotoView with id iv_goods, or this cast fails.
            iv_goods = (PhotoView) view.findViewById(R.id.iv_goods);
        }
    }
}
