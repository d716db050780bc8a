/*
 * Shows UnitInfo entries as unit labels whose selected look follows isSelector, and hands a tapped
 * entry to the listener from setOnClickListener; the adapter never changes selection itself.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.UnitInfo;

import java.util.List;

public class UnitAdapter extends BaseQuickAdapter<UnitInfo, BaseViewHolder> {

    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public UnitAdapter(Context context, List<UnitInfo> unlikeUsers) {
        super(R.layout.item_unit, unlikeUsers);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UnitInfo unitInfo) {
        TextView tv_unit = baseViewHolder.getView(R.id.tv_unit);
        tv_unit.setText(unitInfo.getUnit());
        tv_unit.setSelected(unitInfo.isSelector());
        // A fresh listener on each bind makes a recycled view report the unit it now shows.
        tv_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check here, so setOnClickListener must be called before any tap.
                onClickListener.selector(unitInfo);
            }
        });
    }

    /**
     * Receives the tapped UnitInfo.
     */
    public interface OnClickListener {
        void selector(UnitInfo info);
    }
}
