/*
 * Shows a list of images, one zoomable PhotoView per string in the given list, each loaded through
 * GlideUtil.loadImage when its row is bound. The list is held by reference, so its size sets the
 * item count, and later changes appear once the caller notifies the adapter.
 */
package com.talvanor.easycartting.tally.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;

import java.util.List;

public class GoodsPhotoAdapter extends RecyclerView.Adapter<GoodsPhotoAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<String> strings;

    public GoodsPhotoAdapter(Context context, List<String> strings) {
        this.mInflater = LayoutInflater.from(context);
        this.strings = strings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_goods_photo, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rebinding a recycled holder starts a new load into the same PhotoView for the string at
        // the new position.
        GlideUtil.loadImage(strings.get(position), holder.iv_goods);
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        PhotoView iv_goods;

        ViewHolder(View view) {
            super(view);
            this.iv_goods = view.findViewById(R.id.iv_goods);
        }
    }
}
