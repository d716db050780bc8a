/*
 * Lists months: each row shows its month number followed by "月" above a grid. The grid is filled
 * by a CalendarAdapter1 built from that month's CalendarInfo and the shared calendars list. A date
 * selected in any grid is forwarded through this adapter's single OnClickListener.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.CalendarInfo;
import com.talvanor.easycartting.common.view.MyGridView;

import java.util.List;

public class CalendarAdapter extends BaseQuickAdapter<CalendarInfo, BaseViewHolder> {

    /**
     * The same list object is handed to every month's grid adapter, so all months share it.
     */
    List<String> calendars;

    public CalendarAdapter(Context context, List<CalendarInfo> items, List<String> calendars) {
        super(R.layout.item_calendar, items);
        this.calendars = calendars;
    }

    @Override
    protected void convert(BaseViewHolder holder, CalendarInfo item) {
        holder.setText(R.id.tv_month,item.getMonth() + "月");
        MyGridView gridview = holder.getView(R.id.gridview);
        CalendarAdapter1 calendarAdapter1 = new CalendarAdapter1(getContext(), item,calendars);
        // onClickListener is read when a date is selected, so it can be set after the rows are
        // bound but must be set before any date is tapped.
        calendarAdapter1.setOnClickListener(new CalendarAdapter1.OnClickListener() {
            @Override
            public void selector(String enrolldate) {
               onClickListener.selector(enrolldate);
            }
        });
        gridview.setAdapter(calendarAdapter1);
    }

    public interface OnClickListener{
        void selector(String enrolldate);
    }

    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
