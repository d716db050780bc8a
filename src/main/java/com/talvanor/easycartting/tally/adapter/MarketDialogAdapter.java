/*
 * Lists MarketInfo entries by name and marks the selected one by swapping which of two indicator
 * views is visible.
 */
package com.talvanor.easycartting.tally.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tally.entity.MarketInfo;

import java.util.List;

public class MarketDialogAdapter extends BaseQuickAdapter<MarketInfo, BaseViewHolder> {

    public MarketDialogAdapter(Context context, List<MarketInfo> data) {
        super(R.layout.item_market_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketInfo item) {
        View view_circle = helper.getView(R.id.view_circle);
        RelativeLayout rv_circle = helper.getView(R.id.rv_circle);
        // Both branches set both views, so a recycled row never keeps the indicator of the item it
        // showed before: selected shows rv_circle and hides view_circle, and unselected does the
        // reverse.
        if (item.isSelector()) {
            view_circle.setVisibility(View.GONE);
            rv_circle.setVisibility(View.VISIBLE);
        } else {
            view_circle.setVisibility(View.VISIBLE);
            rv_circle.setVisibility(View.GONE);

        }
        helper.setText(R.id.tv_name, item.getName());
    }
}
