/*
 * Same binding as ToBuyPreferenceAdapter, but rows inflate item_tobuy_preference2, which must also
 * contain tv_preference.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.GroupPreferenceInfo;

import java.util.List;

public class ToBuyPreferenceAdapter2 extends BaseQuickAdapter<GroupPreferenceInfo, BaseViewHolder> {
    public ToBuyPreferenceAdapter2(Context context, List<GroupPreferenceInfo> unlikeUsers) {
        super(R.layout.item_tobuy_preference2, unlikeUsers);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupPreferenceInfo unlikeUserInfo) {
        // Builds one string from the user name, the taboo/allergy label and the taboo text; a null
        // part prints as null.
        baseViewHolder.setText(R.id.tv_preference, unlikeUserInfo.getUserName() + "禁忌/过敏的食物或口味：" + unlikeUserInfo.getTaboo());
    }
}
