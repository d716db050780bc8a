/*
 * Binds CuisineInfo items to item_cuisine1 rows in a read-only form: the dish name, the creator's
 * avatar and name, a date plus meal label, an optional menu link and plain ingredient labels. Only
 * two actions leave the row, the link and the add button, and both pass out the whole item through
 * the nested OnClickListener, which must be set before any tap. Holders are marked non-recyclable
 * in onBindViewHolder, as in CuisineAdapter.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.common.view.CircleImageView;
import com.talvanor.easycartting.tobuy.entity.CuisineInfo;
import com.talvanor.easycartting.tobuy.view.FlexboxLabelView2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CuisineAdapter2 extends BaseQuickAdapter<CuisineInfo, BaseViewHolder> {

    OnClickListener onClickListener;

    public CuisineAdapter2(Context context, List<CuisineInfo> inputList) {
        super(R.layout.item_cuisine1, inputList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CuisineInfo item) {
        LinearLayout ll_all = helper.getView(R.id.ll_all);
        CircleImageView civ_photo = helper.getView(R.id.civ_photo);
        TextView tv_link = helper.getView(R.id.tv_link);
        TextView tv_deleted = helper.getView(R.id.tv_deleted);
        LinearLayout llIngredient = helper.getView(R.id.ll_ingredient);

        helper.setText(R.id.tv_cuisine, item.getName());

        GlideUtil.loadCircularImage(item.getAvatar(), civ_photo);
        helper.setText(R.id.tv_name, item.getUsername()); //创建人
        // Builds tv_time as a date followed by a meal label. createTime is in milliseconds and is
        // divided by 1000 before it goes to TimeUtils.getTimeStr3; items whose type is not "today"
        // are shown one day later, since 86400*1000 ms is 24 hours. getType() must be non-null
        // here.
        StringBuilder timeStr = new StringBuilder();
        if (item.getType().equals("today"))
            timeStr.append(TimeUtils.getTimeStr3(item.getCreateTime() / 1000));
        else timeStr.append(TimeUtils.getTimeStr3((item.getCreateTime() + 86400*1000)/1000));
        // A null or unknown meal leaves only the date; for noon the text becomes the date followed
        // by " - 午餐" (lunch).
        if (item.getMeals() != null)  //餐曾
            switch (item.getMeals()) {
                case "morning":
                    timeStr.append(" - 早餐");
                    break;
                case "noon":
                    timeStr.append(" - 午餐");
                    break;
                case "night":
                    timeStr.append(" - 晚餐");
                    break;
            }
        helper.setText(R.id.tv_time, timeStr.toString());

        // Status 0 shows the link only when menuUrl is non-empty; unlike in CuisineAdapter,
        // showLink receives the whole item rather than the URL.
        if (item.getStatus() == 0) {
            ll_all.setSelected(false);
            tv_deleted.setVisibility(View.GONE);
            if (item.getMenuUrl() != null && !item.getMenuUrl().equals("")) {
                tv_link.setVisibility(View.VISIBLE);
                tv_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.showLink(item);
                    }
                });
            } else tv_link.setVisibility(View.GONE);

        } else {
            //菜已被采购的状态
            ll_all.setSelected(true);
            tv_link.setVisibility(View.GONE);
            tv_deleted.setVisibility(View.VISIBLE);
        }
        // Uses the same "，" split as CuisineAdapter, so "egg，tomato" gives two labels, but here
        // the labels take no clicks and are not greyed by status.
        if (item.getExtJson() != null && !item.getExtJson().equals("")) {
            FlexboxLayout flexbox_ingredient = helper.getView(R.id.flexbox_ingredient);
            flexbox_ingredient.removeAllViews();
            List<String> list1 = new ArrayList<>();
            list1.addAll(Arrays.asList(item.getExtJson().split("，")));
            for (String s1 : list1) {
                FlexboxLabelView2 flexboxLabelView = new FlexboxLabelView2(getContext());
                flexboxLabelView.getTv_content().setText(s1);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flexboxLabelView.setLayoutParams(layoutParams);
                flexbox_ingredient.addView(flexboxLabelView);
            }
        } else {
            llIngredient.setVisibility(View.GONE);
        }

        // The add button is wired whatever the status, so a purchased dish can still be added.
        helper.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.add(item);
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setIsRecyclable(false);
    }

    public interface OnClickListener {
        void showLink(CuisineInfo cuisineInfo);

        void add(CuisineInfo cuisineInfo);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


}
