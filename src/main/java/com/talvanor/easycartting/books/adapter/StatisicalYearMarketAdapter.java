/*
 * Lists yearly totals per market as ranked rows in item_statisical_year2. Each row gives a rank, a
 * market name and a total with the currency in front.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StatisicaYearMarketInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.TextUtils;

import java.util.List;

public class StatisicalYearMarketAdapter extends BaseQuickAdapter<StatisicaYearMarketInfo, BaseViewHolder> {


    public StatisicalYearMarketAdapter(Context context, List<StatisicaYearMarketInfo> list) {
        super(R.layout.item_statisical_year2, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, StatisicaYearMarketInfo item) {

        // The rank is the holder's adapter position plus one, so the first row reads 1.Name: and
        // the third reads 3.Name:.
        holder.setText(R.id.tv_marketName, (holder.getAdapterPosition()+1)+"."+item.getMarketName()+":");
        // The currency string from App.app comes first, followed by the total as formatted by
        // TextUtils.getShowString.
        holder.setText(R.id.tv_total, App.app.currency+TextUtils.getShowString(item.getTotal()));

    }

}
