/*
 * Renders statistical categories in item_compile_statistical rows. Each row's selected state
 * mirrors the item's isSelector flag.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StatisticalTypeCompileInfo;

import java.util.List;

public class StatisticalCompileAdapter extends BaseQuickAdapter<StatisticalTypeCompileInfo, BaseViewHolder> {


    public StatisticalCompileAdapter(Context context, List<StatisticalTypeCompileInfo> list) {
        super(R.layout.item_compile_statistical, list);

    }


    @Override
    protected void convert(BaseViewHolder holder, StatisticalTypeCompileInfo info) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(info.getName());
        // The name and its container take the same selected state, so any selector drawables or
        // colors in the layout switch together.
        tv_name.setSelected(info.isSelector());

        LinearLayout ll_selector = holder.getView(R.id.ll_selector);
        // A change to isSelector shows up only after this row is bound again.
        ll_selector.setSelected(info.isSelector());

    }

}
