/*
 * Draws rows of items already bought. Each row shows the name, selected state, a timeout tag, when
 * it was bought and an optional remark. The purchase time text comes from TimeUtils.getBuyType,
 * which gets a different timestamp source depending on the buy type.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.List;

/**
 * 关联购买
 */
public class CorrelationBuyedAdapter extends BaseQuickAdapter<ToBuyInfo, BaseViewHolder> {


    public CorrelationBuyedAdapter( Context context, List<ToBuyInfo> data) {
        super(R.layout.item_buyed, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ToBuyInfo item) {

        ((TextView) helper.getView(R.id.tv_content)).setText(item.getItem());

        ((LinearLayout) helper.getView(R.id.ll_selector)).setSelected(item.isSelector());

        // The timeout tag shows only when complete equals 2 and is hidden for any other value.
        helper.getView(R.id.tv_timeout).setVisibility(item.getComplete()==2?View.VISIBLE:View.GONE);


        TextView tv_time = helper.getView(R.id.tv_time);
        // buyType must not be null. For type "3" the time comes from buyTime, which is a string
        // parsed as a long, so a non-numeric value throws NumberFormatException. Every other type
        // uses createTime. "购买" is added to the end in both cases.
        if (item.getBuyType().equals("3")) {
            tv_time.setText(TimeUtils.getBuyType(item.getBuyType(), Long.parseLong(item.getBuyTime())) + "购买");
        } else {
            tv_time.setText(TimeUtils.getBuyType(item.getBuyType(), item.getCreateTime()) + "购买");
        }

        TextView tv_remark = helper.getView(R.id.tv_remark);
        // A null or empty remark hides the remark line. Otherwise the line shows "备注：" followed by
        // the remark.
        if (item.getRemark() == null || item.getRemark().equals("")) {
            tv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText("备注：" + item.getRemark());
        }
    }
}
