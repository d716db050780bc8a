/*
 * Draws one calendar day cell with its number and colouring. A day value of 0 gives an empty cell.
 * Today is highlighted, and the other days are coloured by whether they can be selected.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.AddGoodsTimeInfo;

import java.util.List;

public class AddGoodsTimeAdapter2 extends BaseQuickAdapter<AddGoodsTimeInfo, BaseViewHolder> {


    public AddGoodsTimeAdapter2(Context context, List<AddGoodsTimeInfo> data) {
        super(R.layout.item_addgoods_time2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddGoodsTimeInfo item) {


        TextView tv_day = helper.getView(R.id.tv_day);


        // A day of 0 shows no text, so it works as a blank cell in the seven-column grid.
        if (item.getDay() == 0) {
            tv_day.setText("");
        } else {
            tv_day.setText(item.getDay() + "");
        }

        // The today style wins over the selectable colouring, so today is highlighted whether or
        // not it can be selected.
        if (item.isToday()) {
            tv_day.setTextColor(getContext().getResources().getColor(R.color.colorf5ea40));
            tv_day.setBackgroundResource(R.drawable.shape_404040);
        } else {
            Resources resources = getContext().getResources();
            tv_day.setTextColor(item.isCanSelector() ? resources.getColor(R.color.color404040) : resources.getColor(R.color.colorb1c0c5));
            // The background is reset here so a reused holder that last showed today does not keep
            // the highlight.
            tv_day.setBackgroundResource(R.color.zxing_transparent);
        }


    }
}
