/*
 * Draws price-comparison rows, each showing an item name, a price with two decimals and currency
 * prefix, and a market name. The listener interface declares no methods, so the adapter sends no
 * events.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.tobuy.entity.ComparisonInfo;

import java.text.DecimalFormat;
import java.util.List;

public class ComparisonAdapter extends BaseQuickAdapter<ComparisonInfo, BaseViewHolder> {

    OnClickListener onClickListener;


    public interface OnClickListener {

    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ComparisonAdapter(Context context, List<ComparisonInfo> data) {
        super(R.layout.item_comparison0, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ComparisonInfo item) {

        helper.setText(R.id.tv_content,item.getItemName());

        // The "0.00" pattern always gives two decimal places, so a price of 3.5 shows as "3.50"
        // and 7 shows as "7.00". The result then goes through TextUtils.getShowString and gets the
        // currency prefix.
        DecimalFormat decimalFormat=new DecimalFormat("0.00");

        helper.setText(R.id.tv_price,App.app.currency+ TextUtils.getShowString(decimalFormat.format(item.getPrice())));
        helper.setText(R.id.tv_location,item.getMarketName());



    }

}
