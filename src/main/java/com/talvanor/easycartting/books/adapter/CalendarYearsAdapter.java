/*
 * Binds each YearInfo to a row that shows its year number. Years that have data use a
 * selector-based colour list, and other years use a plain grey. The row container's selected state
 * follows the item's selector flag.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.YearInfo;

import java.util.List;

public class CalendarYearsAdapter extends BaseQuickAdapter<YearInfo, BaseViewHolder> {

    public CalendarYearsAdapter(Context context, List<YearInfo> data) {
        super(R.layout.item_calendar_year, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YearInfo yearInfo) {
        TextView tv_year = (TextView) helper.getView(R.id.tv_year);
        tv_year.setText(yearInfo.getYear() + "");
        // A year with data gets a colour state list, so its text colour can follow the selected
        // state. Without data, the text stays a fixed grey.
        if(yearInfo.isHasData()){
            tv_year.setTextColor(getContext().getColorStateList(R.drawable.selector_ffe827_ffffff));
        }else{
            tv_year.setTextColor(getContext().getColorStateList(R.color.color666666));
        }
        LinearLayout ll_all = (LinearLayout) helper.getView(R.id.ll_all);
        // Selection is read from the item on every bind, so the caller changes the flags and
        // rebinds to move the highlight.
        ll_all.setSelected(yearInfo.isSelector());

    }
}
