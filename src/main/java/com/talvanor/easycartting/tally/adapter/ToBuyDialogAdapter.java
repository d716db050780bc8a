/*
 * Supplies the item_tobuy_dialog layout for each ToBuyInfo in the list passed in. convert binds no
 * fields, so every row keeps the layout exactly as inflated.
 */
package com.talvanor.easycartting.tally.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.List;

public class ToBuyDialogAdapter extends BaseQuickAdapter<ToBuyInfo, BaseViewHolder> {
    public ToBuyDialogAdapter(Context mContext, List<ToBuyInfo> data) {
        super(R.layout.item_tobuy_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToBuyInfo item) {

    }
}
