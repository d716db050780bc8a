/*
 * Shows each StatisticsWeekGoodsInfo's buy time, centered, in the item_statisical21 row. The time
 * is formatted by TimeUtils.getTimeStr2.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StatisticsWeekGoodsInfo;
import com.talvanor.easycartting.common.util.TimeUtils;

import java.util.List;

public class StatisicalWeekAdapter23 extends BaseQuickAdapter<StatisticsWeekGoodsInfo, BaseViewHolder> {


    public StatisicalWeekAdapter23(Context context, List<StatisticsWeekGoodsInfo> list) {
        super(R.layout.item_statisical21, list);

    }

    @Override
    protected void convert(BaseViewHolder holder, StatisticsWeekGoodsInfo item) {
        TextView tv = (TextView) holder.getView(R.id.textview);
        tv.setGravity(Gravity.CENTER);
        // The buy time is divided by 1000 before formatting, so a value of 5000 reaches
        // getTimeStr2 as 5.
        tv.setText(TimeUtils.getTimeStr2(item.getBuyTime()/1000));
    }

}
