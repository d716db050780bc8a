/*
 * Maps currency codes given as the strings "1" to "7" to display labels in tv_currency.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;

import java.util.List;

public class CurrencyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CurrencyAdapter(Context context, List<String> list) {
        super(R.layout.item_currency, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A code outside "1" to "7" matches no case and leaves tv_currency as the view had it. A
        // null item throws NullPointerException in the string switch.
        switch (item) {
            case "1":
                helper.setText(R.id.tv_currency, "人民币CHN (￥)");
                break;
            case "2":
                helper.setText(R.id.tv_currency, "美元USD ($)");
                break;
            case "3":
                helper.setText(R.id.tv_currency, "欧元EUR (€)");
                break;
            case "4":
                helper.setText(R.id.tv_currency, "英镑GBP (￡)");
                break;
            case "5":
                helper.setText(R.id.tv_currency, "澳元AUD (A$)");
                break;
            case "6":
                helper.setText(R.id.tv_currency, "日元JPY (J¥)");
                break;
            case "7":
                helper.setText(R.id.tv_currency, "加元CAD (C$)");
                break;
        }
    }
}
