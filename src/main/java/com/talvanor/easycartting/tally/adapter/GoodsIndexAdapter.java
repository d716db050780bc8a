/*
 * Draws one row per ReceiptsGoodsInfo, where the only bound state is the selected flag of an inner
 * view, taken from the item's isSelector. The adapter keeps the caller's list reference, so the
 * item count and selection follow that list, and rows refresh on screen when the caller notifies
 * the adapter.
 */
package com.talvanor.easycartting.tally.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tally.entity.ReceiptsGoodsInfo;

import java.util.List;

public class GoodsIndexAdapter extends RecyclerView.Adapter<GoodsIndexAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ReceiptsGoodsInfo> receiptsGoodsInfos;

    public GoodsIndexAdapter(Context context, List<ReceiptsGoodsInfo> receiptsGoodsInfos) {
        this.mInflater = LayoutInflater.from(context);
        this.receiptsGoodsInfos = receiptsGoodsInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_goods_index, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.view.setSelected(receiptsGoodsInfos.get(position).isSelector());
    }

    @Override
    public int getItemCount() {
        return receiptsGoodsInfos.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        ViewHolder(View view) {
            super(view);
            // The holder keeps the child with id view rather than the row root, so the selected
            // state lands on that child.
            this.view = view.findViewById(R.id.view);
        }
    }
}
