/*
 * Draws one row per month with a zero-padded label, the formatted payout, and a bar whose width is
 * proportional to that month's payout. The bar is scaled against the largest payout, which getMax
 * finds from the list given to the constructor. Month labels alternate between two colours by
 * adapter position.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StatisticsMonthInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.TextUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 统计
 *
 */
public class StatisicalMonthAdapter extends BaseQuickAdapter<StatisticsMonthInfo, BaseViewHolder> {
    /**
     * Holds the same list reference passed to the base adapter, so getMax sees changes made to
     * that list.
     */
    List<StatisticsMonthInfo> statisticsMonthInfos;
    /**
     * Largest payout in the list. It stays 0 when every payout is 0 or below, and then the bar
     * width divides by zero.
     */
    double max = 0;
    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 for the current month.
     */
    private final int month;

    public StatisicalMonthAdapter(Context context, List<StatisticsMonthInfo> data) {
        super(R.layout.item_statisical_year, data);
        statisticsMonthInfos = data;
        month = Calendar.getInstance().get(Calendar.MONTH)+1;
        getMax();
    }

    /**
     * Scans every item from scratch. Call it again after the list changes, before rebinding, so
     * the bars scale against the new maximum.
     */
    public void getMax() {
        max = 0;
        for (StatisticsMonthInfo statisticsMonthInfo : statisticsMonthInfos) {
            if (statisticsMonthInfo.getPayout() > max) {
                max = statisticsMonthInfo.getPayout();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticsMonthInfo statisticsMonthInfo) {
        TextView tv_month = (TextView) helper.getView(R.id.tv_month);
        View view_width = (View) helper.getView(R.id.view_width);
        TextView textview = (TextView) helper.getView(R.id.textview);

        TextView tv_number = (TextView) helper.getView(R.id.tv_number);
        tv_number.setSelected(true);
        // Pads months 1 to 9 with a leading zero, so 3 shows as "03月".
        if (statisticsMonthInfo.getMonth() > 9) {
            tv_month.setText(statisticsMonthInfo.getMonth() + "月");
        } else {
            tv_month.setText("0" + statisticsMonthInfo.getMonth() + "月");
        }
        tv_number.setText(App.app.currency + TextUtils.getShowString(statisticsMonthInfo.getPayout()));
        // Posted so the bar container has been laid out and getWidth returns its real size. A
        // payout of 50 with a max of 200 and a width of 400 gives a bar 100 pixels wide.
        view_width.post(new Runnable() {
            @Override
            public void run() {
                textview.setWidth(new Double(statisticsMonthInfo.getPayout() * view_width.getWidth() / max).intValue());

            }
        });
        // Odd positions get the dark label colour and even positions the light one.
        if (helper.getAdapterPosition() % 2 == 1) {
            tv_month.setTextColor(Color.parseColor("#404040"));
        } else {
            tv_month.setTextColor(Color.parseColor("#b1c0c5"));
        }
    }
}
