/*
 * Fills each item_statisical21 row with a StatisticsWeekGoodsInfo's item text. The same layout is
 * used by the two other week adapters, which show the nickname and the buy time instead.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StatisticsWeekGoodsInfo;

import java.util.List;

public class StatisicalWeekAdapter21 extends BaseQuickAdapter<StatisticsWeekGoodsInfo, BaseViewHolder> {


    public StatisicalWeekAdapter21(Context context, List<StatisticsWeekGoodsInfo> list) {
        super(R.layout.item_statisical21, list);

    }

    @Override
    protected void convert(BaseViewHolder holder, StatisticsWeekGoodsInfo item) {
        // The item string is set as it is, so no truncation or centering is applied here.
        holder.setText(R.id.textview, item.getItem());
    }

}
