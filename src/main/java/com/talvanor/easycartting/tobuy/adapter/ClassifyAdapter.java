/*
 * Binds each ClassifyData to an item_classify row. The row's selected state mirrors the item's
 * selector flag, the circular image loads from the item's image, and the name fills the text view.
 * Taps on a row go to the OnClickListener, which must be set before the first tap because the
 * click handler calls it directly.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.CircleImageView;
import com.talvanor.easycartting.tobuy.entity.ClassifyData;

import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyData, BaseViewHolder> {
    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ClassifyAdapter(Context context, List<ClassifyData> list) {
        // BaseQuickAdapter keeps the list and calls convert for each row it shows.
        super(R.layout.item_classify, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ClassifyData classifyData) {
        final LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
        CircleImageView cv_photo =  holder.getView(R.id.cv_photo);
        // Selection is set from the data on every bind, so a reused row never keeps an earlier
        // item's highlight.
        ll_item.setSelected(classifyData.isSelector());
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.selector(classifyData);
            }
        });
        GlideUtil.loadCircleImage(classifyData.getImg(),cv_photo);
        holder.setText(R.id.tv_name,classifyData.getName());
    }

    public  interface  OnClickListener{
        void selector(ClassifyData classifyData);
    }
}
