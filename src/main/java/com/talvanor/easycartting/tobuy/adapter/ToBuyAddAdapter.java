/*
 * Backs a form list in which each row edits one new ToBuyInfo: item name, quantity, unit, remark
 * and an optional image. TextWatchers write every edit, trimmed, straight back into the row's
 * entry, so the data list holds the current form values. Lookups and pickers are handed to the
 * OnClickListener: typing an item triggers getGood with the row's views, addFlexbox fills the
 * label row, selectorUnit picks the unit, and selectorImageView and delete handle image choice and
 * row removal. addFlexbox is called during binding without a null check, so the listener must be
 * set before rows are bound.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.List;

public class ToBuyAddAdapter extends BaseQuickAdapter<ToBuyInfo, BaseViewHolder> {
    OnClickListener onClickListener;

    /**
     * Callbacks receive the row's own views wherever results must be written back, e.g. getGood
     * gets the item field, the label row and the unit text.
     */
    public abstract interface OnClickListener {
        void delete(ToBuyInfo toBuyInfo);

        void selectorImageView(ToBuyInfo toBuyInfo);

        void getGood(EditText et_item, FlexboxLayout flexbox_label, TextView tv_unit);

        void addFlexbox(FlexboxLayout flexbox_label);

        void selectorUnit(TextView tv_unit);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public ToBuyAddAdapter(Context context, List<ToBuyInfo> data) {
        super(R.layout.item_tobuy_add, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ToBuyInfo toBuyInfo) {
        // Watchers are added on every bind; keeping the holder out of reuse stops a recycled row's
        // fields from carrying watchers tied to another entry.
        helper.setIsRecyclable(false);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        EditText et_item = helper.getView(R.id.et_item);
        FlexboxLayout flexbox_label = helper.getView(R.id.flexbox_label);
        EditText etQuantity = helper.getView(R.id.et_quantity);
        TextView tv_unit = helper.getView(R.id.tv_unit);
        EditText et_remark = helper.getView(R.id.et_remark);
        LinearLayout llImage = helper.getView(R.id.ll_image);
        RelativeLayout rlImage = helper.getView(R.id.rl_image);
        RoundRectImageView imageView = helper.getView(R.id.imageview);
        ImageView ivClearImage = helper.getView(R.id.iv_clearimage);
        imageView.setRadius(8);
        // A row with no item yet is a fresh blank row, and it takes focus so typing can start at
        // once.
        if (toBuyInfo.getItem() == null) {
            et_item.setFocusable(true);
            et_item.setFocusableInTouchMode(true);
            et_item.requestFocus();
            et_item.requestFocusFromTouch();
            et_item.setText("");
        } else {
            et_item.setText(toBuyInfo.getItem());
        }
        // This watcher is registered after the initial text is set, so binding does not trigger a
        // goods lookup; each later edit stores the trimmed name and calls getGood.
        et_item.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                toBuyInfo.setItem(s.toString().trim());
                onClickListener.getGood(et_item, flexbox_label, tv_unit);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The label row is cleared and hidden before addFlexbox refills it.
        flexbox_label.removeAllViews();
        flexbox_label.setVisibility(View.GONE);
        onClickListener.addFlexbox(flexbox_label);
        // These watchers are registered before the setText calls below, so binding itself runs
        // them and writes the trimmed text back. A null quantity, unit or remark therefore becomes
        // "" after binding, since setText(null) shows empty text.
        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                toBuyInfo.setQuantity(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_unit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                toBuyInfo.setUnit(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                toBuyInfo.setRemark(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        helper.getView(R.id.iv_unit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.selectorUnit(tv_unit);
            }
        });
        // The delete icon appears only for entries whose selector flag is set.
        ivDelete.setVisibility(toBuyInfo.isSelector() ? View.VISIBLE : View.GONE);
        etQuantity.setText(toBuyInfo.getQuantity());
        tv_unit.setText(toBuyInfo.getUnit());
        et_remark.setText(toBuyInfo.getRemark());
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.delete(toBuyInfo);
            }
        });
        if (toBuyInfo.getBuyImage() == null) {
            llImage.setVisibility(View.VISIBLE);
            rlImage.setVisibility(View.GONE);
        } else {
            llImage.setVisibility(View.GONE);
            rlImage.setVisibility(View.VISIBLE);
            ivClearImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the image and rebinding every row brings back the image picker for
                    // this row.
                    toBuyInfo.setBuyImage(null);
                    notifyDataSetChanged();
                }
            });
            GlideUtil.loadCircularImage(toBuyInfo.getBuyImage(), imageView);
        }
        // Both the empty picker and the shown image go to selectorImageView, so an image can be
        // replaced by tapping it.
        llImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.selectorImageView(toBuyInfo);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.selectorImageView(toBuyInfo);
            }
        });
    }


}
