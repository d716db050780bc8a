/*
 * Turns each company service type into a type label and a price line. Both are chosen by the
 * numeric serveType from 1 to 4; any other value sets neither text.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.me.entity.HousekeepingCompanyType;

import java.util.List;

public class HousekeepingTypeAdapter extends BaseQuickAdapter<HousekeepingCompanyType, BaseViewHolder> {
    public HousekeepingTypeAdapter(Context context, List<HousekeepingCompanyType> list) {
        super(R.layout.item_housekeeping_type, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HousekeepingCompanyType item) {

        switch (item.getServeType()) {
            case 1:
                helper.setText(R.id.tv_type, "家政保姆");
                // A maxPrice of 0 means only the minimum is shown: min 3000 with max 0 reads
                // "3000元/月", while min 3000 with max 5000 reads "3000-5000元/月".
                if (item.getMaxPrice() == 0) {
                    helper.setText(R.id.tv_content, item.getMinPrice() + "元/月");
                } else {
                    helper.setText(R.id.tv_content, item.getMinPrice() + "-" + item.getMaxPrice() + "元/月");
                }
                break;
            case 2:
                helper.setText(R.id.tv_type, "钟点工");
                // Hourly and daily types show only the minimum price per getUnit() units, so min
                // 40 with unit 2 reads "40元/2小时"; maxPrice is not used for them.
                helper.setText(R.id.tv_content, item.getMinPrice() + "元/" + item.getUnit() + "小时");
                break;
            case 3:
                helper.setText(R.id.tv_type, "育婴师");
                helper.setText(R.id.tv_content, item.getMinPrice() + "元/" + item.getUnit() + "天");
                break;
            case 4:
                helper.setText(R.id.tv_type, "月嫂");
                helper.setText(R.id.tv_content, item.getMinPrice() + "元/" + item.getUnit() + "天");
                break;
        }
    }

}
