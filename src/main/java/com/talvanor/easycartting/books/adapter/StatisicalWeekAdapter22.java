/*
 * Shows each StatisticsWeekGoodsInfo's nickname, centered, in the item_statisical21 row, and
 * shortens long names.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StatisticsWeekGoodsInfo;

import java.util.List;

public class StatisicalWeekAdapter22 extends BaseQuickAdapter<StatisticsWeekGoodsInfo, BaseViewHolder> {


    public StatisicalWeekAdapter22(Context context, List<StatisticsWeekGoodsInfo> list) {
        super(R.layout.item_statisical21, list);

    }

    @Override
    protected void convert(BaseViewHolder holder, StatisticsWeekGoodsInfo item) {
        TextView tv = (TextView) holder.getView(R.id.textview);
        tv.setGravity(Gravity.CENTER);
        // A name over five characters keeps its first five plus an ellipsis, so Alexander becomes
        // Alexa…. The length counts UTF-16 units.
        if (item.getNickname() != null && item.getNickname().length() > 5) {
            tv.setText(item.getNickname().substring(0, 5) + "…");
        } else {
            // Names of five or fewer characters, and null, are passed to setText unchanged.
            tv.setText(item.getNickname());

        }
    }

}
