/*
 * Inflates item_buycart for each ToBuyInfo in a purchase list. It holds a delete listener for the
 * hosting screen.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.List;

/**
 * 采购清单
 */
public class BuyCartAdapter extends BaseQuickAdapter<ToBuyInfo, BaseViewHolder> {

    OnClickListener onClickListener;


    public interface OnClickListener {
        void delete(ToBuyInfo toBuyInfo);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public BuyCartAdapter(Context context, List<ToBuyInfo> data) {
        super(R.layout.item_buycart, data);

    }

    /**
     * No per-item data is bound, so every row shows the layout exactly as it was inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, ToBuyInfo item) {


    }
}
