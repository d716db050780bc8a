/*
 * Shows each GroupPreferenceInfo in the list as one item_tobuy_preference row, filled in by
 * convert.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.GroupPreferenceInfo;

import java.util.List;

public class ToBuyPreferenceAdapter extends BaseQuickAdapter<GroupPreferenceInfo, BaseViewHolder> {
    public ToBuyPreferenceAdapter(Context context, List<GroupPreferenceInfo> unlikeUsers) {
        super(R.layout.item_tobuy_preference, unlikeUsers);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupPreferenceInfo unlikeUserInfo) {
        // Joins the user name, a fixed taboo/allergy label and the taboo text into one string; any
        // null part prints as the word null.
        baseViewHolder.setText(R.id.tv_preference, unlikeUserInfo.getUserName() + "禁忌/过敏的食物或口味：" + unlikeUserInfo.getTaboo());
    }
}
