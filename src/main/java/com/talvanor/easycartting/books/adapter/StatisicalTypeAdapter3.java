/*
 * Binds each StatisticalTypeInfo to an item_type3 row that shows its rate as a whole percentage.
 * The icon and the text are put in the selected state when the rate is zero or above.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StatisticalTypeInfo;

import java.util.List;

public class StatisicalTypeAdapter3 extends BaseQuickAdapter<StatisticalTypeInfo, BaseViewHolder> {


    public StatisicalTypeAdapter3(Context mContext, List<StatisticalTypeInfo> list) {
        super(R.layout.item_type3, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, StatisticalTypeInfo item) {

        // A rate of exactly 0 counts as selected, the same as a positive rate.
        holder.getView(R.id.image).setSelected(item.getRate()>=0);
        holder.getView(R.id.textview).setSelected(item.getRate()>=0);
        // The cast to int cuts toward zero, so a rate of 0.256 shows 25% and a rate of -0.129
        // shows -12%.
        holder.setText(R.id.textview,(int)(item.getRate()*100)+"%");
    }

}
