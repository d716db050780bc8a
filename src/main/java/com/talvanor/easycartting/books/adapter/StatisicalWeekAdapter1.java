/*
 * Draws one vertical bar per Integer, each with its value as the label. Every height is scaled
 * against the larger of the first two values, so that value fills 185dp.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.ScaleUtils;

import java.util.List;

public class StatisicalWeekAdapter1 extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * The scale reference for bar heights, fixed once in the constructor.
     */
    int max = 0;

    public StatisicalWeekAdapter1(Context context, List<Integer> list) {
        super(R.layout.item_statisical, list);
        // Needs at least two non-null entries. For example, 30 and 60 give a max of 60.
        max = list.get(0).intValue() > list.get(1) ? list.get(0) : list.get(1);
        // A max of 0 becomes 100 so the height step never divides by zero, and zero values then
        // get zero height.
        if (max == 0) {
            max = 100;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        tv_number.setText(item + "");
        // Multiplying before dividing keeps integer precision: with a max of 60, a value of 30
        // gets half of 185dp in pixels.
        tv_number.setHeight(item * ScaleUtils.dip2px(getContext(), 185) / max);
    }

}
