/*
 * Turns a month grid of day numbers from a CalendarInfo into a flat list of cells for a grid view.
 * Each cell gets the day number or a blank, and today's date gets a highlight background. Days
 * whose "yyyy-MM-dd" string appears in the supplied list are marked selected and made clickable. A
 * tap on one reports that date string through OnClickListener.selector, so setOnClickListener must
 * be called before a marked day can be tapped.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.CalendarInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CalendarAdapter1 extends BaseAdapter {
    /**
     * Holds up to 42 cells. The grid from getDays must not contain more values in total, or the
     * copy in the constructor throws ArrayIndexOutOfBoundsException.
     */
    private int[] days = new int[42];
    private Context context;

    CalendarInfo calendarInfo;
    List<String> calendars;

    public CalendarAdapter1(Context context, CalendarInfo c, List<String> calendars) {
        this.context = context;
        this.calendarInfo = c;
        this.calendars = calendars;
        int[][] daysNumber = c.getDays();
        int index = 0;
        // Copies the grid row by row. For rows of seven, row 1 column 2 lands at index 1*7+2 = 9.
        for (int i = 0; i < daysNumber.length; i++) {
            for (int j = 0; j < daysNumber[i].length; j++) {
                days[index] = daysNumber[i][j];
                index++;
            }
        }
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;
    public interface OnClickListener{
        void selector(String date);
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return days[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar1, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Blanks days that belong to the neighbouring months. A value above 20 in the first seven
        // cells is from the previous month, and a value below 15 after cell 20 is from the next
        // one. For example, 29 at position 3 and 2 at position 35 both show as empty.
        if ((position < 7 && days[position] > 20) || (position > 20 && days[position] < 15)) {
            viewHolder.tv_day.setText("");
        } else {
            viewHolder.tv_day.setText(days[position] + "");
            // 高亮显示
            for (String s : calendars) {
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(calendarInfo.getYear() + "-");
                if (calendarInfo.getMonth() < 10)
                    stringBuilder.append("0");
                stringBuilder.append(calendarInfo.getMonth() + "-");
                if (days[position] < 10)
                    stringBuilder.append("0");
                stringBuilder.append(days[position]);
                // Formats today's date in the same pattern, so an exact string match means this
                // cell is today.
                if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(stringBuilder.toString())) {
                    viewHolder.tv_day.setBackgroundResource(R.drawable.shape_ffe827_18);
                } else {
                    viewHolder.tv_day.setBackgroundResource(R.color.zxing_transparent);

                }
                // Only an exact string match selects the cell and attaches the click. The final
                // builder is captured, so the listener reports this cell's own date.
                if (s.equals(stringBuilder.toString())) {
                    viewHolder.tv_day.setSelected(true);
                    viewHolder.tv_day.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.selector(stringBuilder.toString());
                        }
                    });

                }
            }

        }
        return convertView;
    }

    /**
     * Caches the day TextView in the recycled view's tag, so reused views skip findViewById.
     */
    class ViewHolder {
        TextView tv_day;
    }

}
