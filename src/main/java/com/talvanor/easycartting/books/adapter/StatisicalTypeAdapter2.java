/*
 * Binds each StatisticalTypeInfo to a row that shows its sum with the app's currency prefix.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StatisticalTypeInfo;
import com.talvanor.easycartting.common.App;

import java.util.List;

/**
 * 统计
 *
 */
public class StatisicalTypeAdapter2 extends BaseQuickAdapter<StatisticalTypeInfo, BaseViewHolder> {

    public StatisicalTypeAdapter2(Context context, List<StatisticalTypeInfo> data) {
        super(R.layout.item_type2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticalTypeInfo typeInfo) {
        // Plain string concatenation, so the sum prints as-is, without the TextUtils.getShowString
        // formatting used for amounts in the other adapters.
        helper.setText(R.id.textview, App.app.currency+typeInfo.getSum());
    }
}
