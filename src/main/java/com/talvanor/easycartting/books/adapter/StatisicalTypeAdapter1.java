/*
 * Binds each StatisticalTypeInfo to a row that shows only its name.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StatisticalTypeInfo;

import java.util.List;

/**
 * 统计
 *
 */
public class StatisicalTypeAdapter1 extends BaseQuickAdapter<StatisticalTypeInfo, BaseViewHolder> {

    public StatisicalTypeAdapter1(Context context, List<StatisticalTypeInfo> data) {
        super(R.layout.item_type1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticalTypeInfo typeInfo) {
        // Sets the name with no fallback or formatting.
        helper.setText(R.id.textview, typeInfo.getName());
    }
}
