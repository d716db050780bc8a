/*
 * Builds a date picker, anchored to the bottom of the screen, that lists the 30 days from today
 * grouped by month and reports the tapped day to a caller's listener. onCreate makes a flat,
 * date-ordered list of AddGoodsTimeInfo entries, padded before and after by counts
 * getSupplementDay derives from a weekday. It then folds that list into one AddGoodsTimeData per
 * year and month and pads the front of each group again. The grouped list feeds
 * AddGoodsTimeAdapter1, whose selection is relayed to onClickListener.
 */
package com.talvanor.easycartting.tobuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.adapter.AddGoodsTimeAdapter1;
import com.talvanor.easycartting.tobuy.entity.AddGoodsTimeData;
import com.talvanor.easycartting.tobuy.entity.AddGoodsTimeInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddGoodsTimeDialog extends Dialog {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Receives the picked day; the relay in onCreate calls it without a null check, so it has to
     * be set before a date is tapped.
     */
    OnClickListener onClickListener;

    AddGoodsTimeAdapter1 addGoodsTimeAdapter1;

    public AddGoodsTimeDialog(Context context) {
        super(context);
    }

    public AddGoodsTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onclickListener) {
        this.onClickListener = onclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_goodstime);
        ButterKnife.bind(this);

        // Flat list kept in ascending date order, which the month grouping below relies on.
        List<AddGoodsTimeInfo> addGoodsTimeData=new ArrayList<>();
        Calendar calendar= Calendar.getInstance();
        //补充的
        for (int i = 0; i< getSupplementDay(1,calendar); i++){
            // Whole seconds of now minus (1+i) days, back in milliseconds; on a Wednesday the
            // count is 2, so the two days before today are added with the first flag false.
            long millis=(System.currentTimeMillis()/1000-((1+i)*(24*60*60)))*1000;
            Calendar calendar1= Calendar.getInstance();
            calendar1.setTimeInMillis(millis);
            // Inserting at index 0 while i moves further back keeps the list ascending;
            // Calendar.MONTH is zero-based, hence the +1.
            addGoodsTimeData.add(0,new AddGoodsTimeInfo(false,calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH)+1,calendar1.get(Calendar.DAY_OF_MONTH),millis));
        }
        //从今天起的30天
        for (int i = 0; i<30; i++){
            // Day i forward from now, truncated to whole seconds like the padding so every entry
            // has the same time of day.
            long millis=(System.currentTimeMillis()/1000+(i*(24*60*60)))*1000;
            Calendar calendar1= Calendar.getInstance();
            calendar1.setTimeInMillis(millis);
            AddGoodsTimeInfo addGoodsTimeInfo= new AddGoodsTimeInfo(true,calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH)+1,calendar1.get(Calendar.DAY_OF_MONTH),millis);
            // Only the first of the 30 entries, the current day, is marked as today.
            if (i==0){
                addGoodsTimeInfo.setToday(true);
            }
            addGoodsTimeData.add(addGoodsTimeInfo);
        }
        //补充的
        for (int j=0;j<getSupplementDay(2,calendar); j++){
            // Trailing padding starts right after day 29 (offset 30+j), with its count taken from
            // today's weekday via calendar; a Wednesday adds 3 entries flagged false.
            long millis2=((System.currentTimeMillis()/1000+((30+j)*(24*60*60)))*1000);
            Calendar calendar3= Calendar.getInstance();
            calendar3.setTimeInMillis(millis2);
            addGoodsTimeData.add(new AddGoodsTimeInfo(false,calendar3.get(Calendar.YEAR),calendar3.get(Calendar.MONTH)+1,calendar3.get(Calendar.DAY_OF_MONTH),millis2));
        }

        List<AddGoodsTimeData> addGoodsTimeData1=new ArrayList<>();
        for (AddGoodsTimeInfo info:addGoodsTimeData) {
            // A new group starts when there is none yet or the year or month differs from the last
            // group, so each run of same-month entries lands in one AddGoodsTimeData.
            if (addGoodsTimeData1.size()==0||addGoodsTimeData1.get(addGoodsTimeData1.size()-1).getYear()!=info.getYear()
            ||addGoodsTimeData1.get(addGoodsTimeData1.size()-1).getMonth()!=info.getMonth()){
                addGoodsTimeData1.add(new AddGoodsTimeData(info.getYear(),info.getMonth()));
            }
            addGoodsTimeData1.get(addGoodsTimeData1.size()-1).getAddGoodsTimeInfos().add(info);
        }

        for (AddGoodsTimeData data:addGoodsTimeData1) {
            AddGoodsTimeInfo info= data.getAddGoodsTimeInfos().get(0);
            Calendar calendar4= Calendar.getInstance();
            calendar4.setTimeInMillis(info.getTime());
            //补充的
            for (int i = 0; i< getSupplementDay(1,calendar4); i++){
                long millis=(System.currentTimeMillis()/1000-((1+i)*(24*60*60)))*1000;
                Calendar calendar1= Calendar.getInstance();
                calendar1.setTimeInMillis(millis);
                // Each group gets getSupplementDay(1, first day) entries at its front with day 0
                // and the first flag false; their time, year and month come from the days just
                // before now, and the first group gets these on top of the earlier padding.
                data.getAddGoodsTimeInfos().add(0,new AddGoodsTimeInfo(false,calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH)+1,0,millis));
            }
        }

        addGoodsTimeAdapter1=new AddGoodsTimeAdapter1(getContext(),addGoodsTimeData1);
        addGoodsTimeAdapter1.setOnClickListener(new AddGoodsTimeAdapter1.OnClickListener() {
            @Override
            public void selectorTime(AddGoodsTimeInfo addGoodsTimeInfo) {
                onClickListener.selectorTime(addGoodsTimeInfo);
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(addGoodsTimeAdapter1);
    }

    /**
     * 获取补充日期
     *
     * @param i 1为日期前面补充的天数，其他为日期后面补充的天数
     * @param calendar 按其星期几计算
     * @return 补充的天数
     */
    private int getSupplementDay(int i, Calendar calendar) {
        int day=0;
        // For i == 1 the counts are Monday 0, Tuesday 1 … Sunday 6; for any other i they are
        // Sunday 6, Monday 5, Tuesday 4, Wednesday 3, Thursday 2, Friday 1, Saturday 0.
        switch (calendar.get(Calendar.DAY_OF_WEEK)){
            case Calendar.SUNDAY:
                if (i==1){
                    day=6;
                }else {
                    day=6;
                }
                break;
            case Calendar.MONDAY:
                if (i==1){
                    day=0;
                }else {
                    day=5;
                }
                break;
            case Calendar.TUESDAY:
                if (i==1){
                    day=1;
                }else {
                    day=4;
                }
                break;
            case Calendar.WEDNESDAY:
                if (i==1){
                    day=2;
                }else {
                    day=3;
                }
                break;
            case Calendar.FRIDAY:
                if (i==1){
                    day=4;
                }else {
                    day=1;
                }
                break;
            case Calendar.THURSDAY:
                if (i==1){
                    day=3;
                }else {
                    day=2;
                }
                break;
            case Calendar.SATURDAY:
                if (i==1){
                    day=5;
                }else {
                    day=0;
                }
                break;
            default:

                break;
        }

        return day;
    }

    @Override
    public void show() {
        super.show();
        // Attributes change after super.show(), once the window is shown, giving full width,
        // wrapped height and the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public interface OnClickListener {
        void selectorTime(AddGoodsTimeInfo addGoodsTimeInfo);
    }
}
