/*
 * Formats chart values. Pie slice labels show the value cut down to a whole number, while other
 * values get one decimal place, digit grouping and a percent sign.
 */
package com.talvanor.easycartting.books.utils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class PercentFormatter1 extends ValueFormatter {
    public DecimalFormat mFormat;

    private PieChart pieChart;


    public PercentFormatter1() {
        // Gives one decimal place with grouping, so 1234.56 becomes "1,234.6" and
        // getFormattedValue returns "1,234.6 %".
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    /**
     * Keeps a reference to the pie chart
     *
     * @param pieChart
     */
    public PercentFormatter1(PieChart pieChart) {
        this();
        this.pieChart = pieChart;
    }


    /**
     * 饼图使用这种转值函数
     * @param value PieEntry   value
     * @param pe  PieEntry-获取value
     */
    @Override
    public String getPieLabel(float value, PieEntry pe) {

        // The cast truncates toward zero, so 42.9 shows as "42".
        return ((int) value) +"";
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
