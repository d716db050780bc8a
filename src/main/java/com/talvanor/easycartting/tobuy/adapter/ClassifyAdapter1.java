/*
 * Draws a list of category rows. Each row shows its name and a selected state, and a tap reports
 * the category to OnClickListener. Which row is selected comes from each item's selector flag, so
 * the host has to update those flags and refresh the adapter for the highlight to move.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.ClassifyInfo;

import java.util.List;

public class ClassifyAdapter1 extends BaseQuickAdapter<ClassifyInfo, BaseViewHolder> {

    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ClassifyAdapter1(Context context, List<ClassifyInfo> data) {
        super(R.layout.item_classify1, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyInfo item) {

        // getItemPosition looks the item up in the data list. The first row gets its own
        // background selector and every other row shares a second one.
        if (getItemPosition(item) == 0) {
            helper.getView(R.id.rl_classify).setBackgroundResource(R.drawable.selector_ffffff_e7eff0_15lt);
        } else {
            helper.getView(R.id.rl_classify).setBackgroundResource(R.drawable.selector_ffffff_e7eff0);
        }
        // Selected state is set on every bind so a reused row shows the current item's flag rather
        // than the one from its previous item.
        helper.getView(R.id.rl_classify).setSelected(item.isSelector());

        helper.getView(R.id.rl_classify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the first tap, because it is called without any
                // check.
                onClickListener.selector(item);
            }
        });

        helper.setText(R.id.tv_name, item.getName());


    }

    public interface OnClickListener {
        void selector(ClassifyInfo classifyInfo);
    }
}
