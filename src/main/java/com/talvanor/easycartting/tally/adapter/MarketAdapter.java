/*
 * Lists MarketInfo entries, one item_market row each, setting only the row's tv_name text to the
 * market's name; the context argument is unused.
 */
package com.talvanor.easycartting.tally.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tally.entity.MarketInfo;

import java.util.List;

public class MarketAdapter extends BaseQuickAdapter<MarketInfo, BaseViewHolder> {

    public MarketAdapter(Context context, List<MarketInfo> data) {
        super(R.layout.item_market, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketInfo item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
