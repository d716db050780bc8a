/*
 * Shows one row per month, and each row holds a seven-column grid of day cells drawn by
 * AddGoodsTimeAdapter2. For every month row, convert builds a new inner adapter over that month's
 * day list. Taps on days that are flagged as selectable are passed up to the outer
 * OnClickListener. That listener must be set before a day can be tapped, because the click handler
 * calls it directly.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.AddGoodsTimeData;
import com.talvanor.easycartting.tobuy.entity.AddGoodsTimeInfo;

import java.util.List;

public class AddGoodsTimeAdapter1 extends BaseQuickAdapter<AddGoodsTimeData, BaseViewHolder> {


    /**
     * Receives the day the user picked. It is read only inside the inner adapter's click handler.
     */
    OnClickListener onClickListener;

    public AddGoodsTimeAdapter1(Context context, List<AddGoodsTimeData> data) {
        super(R.layout.item_addgoods_time1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddGoodsTimeData item) {
        // The header joins year and month, so year 2024 and month 3 read "2024年 - 3月".
        helper.setText(R.id.tv_month, item.getYear() + "年 - " + item.getMonth() + "月");

        RecyclerView recyclerview = helper.getView(R.id.recyclerview);

        AddGoodsTimeAdapter2 addGoodsTimeAdapter2 = new AddGoodsTimeAdapter2(getContext(), item.getAddGoodsTimeInfos());
        addGoodsTimeAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the inner adapter was built on. Days whose
                // canSelector flag is false are ignored, so the listener never sees them.
                if (item.getAddGoodsTimeInfos().get(position).isCanSelector()) {
                    onClickListener.selectorTime(item.getAddGoodsTimeInfos().get(position));
                }
            }
        });
        // Seven columns lay the day list out in week rows. Day cells with value 0 are drawn blank
        // by the inner adapter.
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recyclerview.setAdapter(addGoodsTimeAdapter2);
    }



    public interface OnClickListener {
        void selectorTime(AddGoodsTimeInfo addGoodsTimeInfo);

    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
