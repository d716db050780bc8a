/*
 * Binds each CuisineInfo to an item_cuisine row showing the dish, its creator, a meal label, a
 * menu link, tappable ingredient labels and a row of dislike chips. The look depends on
 * getStatus(): 0 gives an active row with a link, clickable ingredients and dislike chips, and any
 * other value dims the row and hides those. Every user action goes out through the nested
 * OnClickListener, which the host must set with setOnClickListener before any row is tapped,
 * because each click handler calls it directly. onBindViewHolder marks holders non-recyclable so
 * the labels built in convert stay with the row they were built for.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.CircleImageView;
import com.talvanor.easycartting.tobuy.entity.CuisineDislikeInfo;
import com.talvanor.easycartting.tobuy.entity.CuisineInfo;
import com.talvanor.easycartting.tobuy.view.FlexboxLabelView2;
import com.talvanor.easycartting.tobuy.view.FlexboxLabelView4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CuisineAdapter extends BaseQuickAdapter<CuisineInfo, BaseViewHolder> {

    /**
     * Target for every row click; it stays null until setOnClickListener is called.
     */
    OnClickListener onClickListener;

    /**
     * The context argument is not kept; the labels built in convert get theirs from getContext()
     * of the base adapter.
     */
    public CuisineAdapter(Context context, List<CuisineInfo> inputList) {
        super(R.layout.item_cuisine, inputList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CuisineInfo item) {
        LinearLayout ll_all = helper.getView(R.id.ll_all);
        TextView tv_cuisine = helper.getView(R.id.tv_cuisine);
        CircleImageView civ_photo = helper.getView(R.id.civ_photo);
        TextView tv_link = helper.getView(R.id.tv_link);
        TextView tv_deleted = helper.getView(R.id.tv_deleted);
        LinearLayout llIngredient = helper.getView(R.id.ll_ingredient);

        tv_cuisine.setText(item.getName());
        GlideUtil.loadCircularImage(item.getAvatar(), civ_photo);
        helper.setText(R.id.tv_name, item.getUsername());
        // The three known values map to breakfast, lunch and dinner labels; any other meals value
        // leaves tv_time as the layout had it.
        if (item.getMeals() != null) {
            switch (item.getMeals()) {
                case "morning":
                    helper.setText(R.id.tv_time, "早餐");
                    break;
                case "noon":
                    helper.setText(R.id.tv_time, "午餐");
                    break;
                case "night":
                    helper.setText(R.id.tv_time, "晚餐");
                    break;
            }
        }
        helper.setText(R.id.tv_cuisine, item.getName());


        // Status 0 leaves the row unselected and shows the menu link only when getMenuUrl() is
        // non-null and non-empty; tapping it passes that URL string to showLink.
        if (item.getStatus() == 0) {
            ll_all.setSelected(false);
            tv_deleted.setVisibility(View.GONE);
            if (item.getMenuUrl() != null && !item.getMenuUrl().equals("")) {
                tv_link.setVisibility(View.VISIBLE);
                tv_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.showLink(item.getMenuUrl());
                    }
                });
            } else tv_link.setVisibility(View.GONE);

        } else {
            //菜已被采购的状态
            ll_all.setSelected(true);
            tv_link.setVisibility(View.GONE);
            tv_deleted.setVisibility(View.VISIBLE);
        }
        // Ingredients come from extJson as one string split on the full-width comma "，"; for
        // example "egg，tomato" gives two labels, and a string without that comma gives one. The
        // hint icon is wired only when there are ingredients.
        if (item.getExtJson() != null && !item.getExtJson().equals("")) {
            helper.getView(R.id.iv_hint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.showHint();
                }
            });
            FlexboxLayout flexbox_ingredient = helper.getView(R.id.flexbox_ingredient);
            // Clearing first means binding the same row again rebuilds the labels instead of
            // appending a second set.
            flexbox_ingredient.removeAllViews();
            List<String> list1 = new ArrayList<>();
            list1.addAll(Arrays.asList(item.getExtJson().split("，")));
            for (String s1 : list1) {
                FlexboxLabelView2 flexboxLabelView = new FlexboxLabelView2(getContext());
                flexboxLabelView.getTv_content().setText(s1);
                // On active rows, a posType other than 1 makes each label a toggle: the first tap
                // selects it and calls addToBuy with that ingredient text, and the next tap
                // deselects it and calls deleteToBuy. With posType 1 the label gets no click
                // handler, and purchased rows get grey text instead.
                if (item.getStatus() == 0) {
                    if (App.app.userData.getPosType() != 1) flexboxLabelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (flexboxLabelView.getTv_content().isSelected()) {
                                flexboxLabelView.getTv_content().setSelected(false);
                                onClickListener.deleteToBuy(s1);
                            } else {
                                flexboxLabelView.getTv_content().setSelected(true);
                                onClickListener.addToBuy(s1);
                            }
                        }
                    });
                } else {
                    flexboxLabelView.getTv_content().setTextColor(ContextCompat.getColor(getContext(), R.color.colorb1c0c5));
                }
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flexboxLabelView.setLayoutParams(layoutParams);
                flexbox_ingredient.addView(flexboxLabelView);
            }
        }else {
            llIngredient.setVisibility(View.GONE);
        }
        FlexboxLayout flexbox_dislike = helper.getView(R.id.flexbox_dislike);
        // Records whether the current user is among the dislikers; it decides the wording of the
        // toggle chip added after the loop.
        boolean isChecked = false;
        if (item.getStatus() == 0) {
            flexbox_dislike.setVisibility(View.VISIBLE);
            if (item.getUnlikeUsers() != null) {
                for (CuisineDislikeInfo cuisineDislikeInfo : item.getUnlikeUsers()) {
                    FlexboxLabelView4 flexboxLabelView4 = new FlexboxLabelView4(getContext());
                    flexboxLabelView4.getLl_all().setBackgroundResource(R.drawable.shape_edf5f7);
                    flexboxLabelView4.getImageview().setImageResource(R.mipmap.dislike2);
                    flexboxLabelView4.getTv_name().setTextColor(ContextCompat.getColor(getContext(), R.color.colorb1c0c5));
                    // The disliker's id is turned into a string so it can be compared with the
                    // current user's id; a match shows "我" (me) in place of the nickname and sets
                    // isChecked.
                    if (App.app.userData.getId().equals("" + cuisineDislikeInfo.getId())) {
                        isChecked = true;
                        flexboxLabelView4.getTv_name().setText("我");
                    } else {
                        flexboxLabelView4.getTv_name().setText(cuisineDislikeInfo.getNickname());
                        flexboxLabelView4.getTv_name().setSelected(true);
                    }
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    flexboxLabelView4.setLayoutParams(layoutParams);
                    flexbox_dislike.addView(flexboxLabelView4);
                }
            }

            // Only a user with posType 1 who did not create the dish gets the toggle chip,
            // inserted at index 0 so it leads the row. It reads "撤回" (withdraw) when isChecked and
            // "不喜欢" (dislike) otherwise, and both call disLike with the whole item, leaving the
            // listener to decide whether to add or remove.
            if (!App.app.userData.getId().equals(item.getUserId()) && App.app.userData.getPosType() == 1) {
                FlexboxLabelView4 flexboxLabelView4 = new FlexboxLabelView4(getContext());
                flexboxLabelView4.getLl_all().setBackgroundResource(R.drawable.shape_f5ea40_28);
                if (isChecked) {
                    flexboxLabelView4.getImageview().setImageResource(R.mipmap.dislike3);
                    flexboxLabelView4.getTv_name().setTextColor(ContextCompat.getColor(getContext(), R.color.colore89c18));
                    flexboxLabelView4.getTv_name().setText("撤回");
                } else {
                    flexboxLabelView4.getImageview().setImageResource(R.mipmap.dislike1);
                    flexboxLabelView4.getTv_name().setTextColor(ContextCompat.getColor(getContext(), R.color.color404040));
                    flexboxLabelView4.getTv_name().setText("不喜欢");
                }
                flexboxLabelView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.disLike(item);
                    }
                });
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flexboxLabelView4.setLayoutParams(layoutParams);
                flexbox_dislike.addView(flexboxLabelView4, 0);
            }
        } else
            flexbox_dislike.setVisibility(View.GONE);
    }

    /**
     * Runs on every bind; marking the holder non-recyclable keeps RecyclerView from handing it to
     * another position, so dislike and ingredient labels added in convert are not carried into a
     * different dish.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setIsRecyclable(false);
    }

    /**
     * Implemented by the host screen; addToBuy and deleteToBuy receive a single ingredient label,
     * not the whole extJson string.
     */
    public interface OnClickListener {
        void disLike(CuisineInfo cuisineInfo);

        void addToBuy(String extJson);

        void deleteToBuy(String extJson);

        void showLink(String menuUrl);

        void showHint();
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }



}
