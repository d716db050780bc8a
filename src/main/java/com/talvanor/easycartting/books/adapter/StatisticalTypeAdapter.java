/*
 * Shows statistical categories as colored markers with names in item_statistical_type rows. The
 * marker's background is chosen by the row's adapter position, not by the item. It switches
 * between a shadow image when the item's isSelector flag is set and a plain colored shape when it
 * is not. The name text takes the same selected state.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StatisticalTypeInfo;

import java.util.List;

public class StatisticalTypeAdapter extends BaseQuickAdapter<StatisticalTypeInfo, BaseViewHolder> {


    public StatisticalTypeAdapter(Context context, List<StatisticalTypeInfo> list) {
        super(R.layout.item_statistical_type, list);

    }


    @Override
    protected void convert(BaseViewHolder holder, StatisticalTypeInfo info) {
        View view = holder.getView(R.id.view);
        TextView textView = (TextView) holder.getView(R.id.textview);
        // Only positions 0 to 8 have a case. Other positions skip the background step and keep
        // whatever background the view already has.
        switch (holder.getAdapterPosition()) {
            case 0:
                view.setBackgroundResource(info.isSelector() ? R.mipmap.shadow0 : R.drawable.shape_5087ec_2);
                break;
            case 1:
                view.setBackgroundResource(info.isSelector() ? R.mipmap.shadow1 : R.drawable.shape_67bbc4_2st);
                break;
            case 2:
                view.setBackgroundResource(info.isSelector() ? R.mipmap.shadow2 : R.drawable.shape_e4720f_2st);
                break;
            case 3:
                // Position 3 reuses the resources of position 0.
                view.setBackgroundResource(info.isSelector() ? R.mipmap.shadow0 : R.drawable.shape_5087ec_2);
                break;
            case 4:
                view.setBackgroundResource(info.isSelector() ? R.mipmap.shadow4 : R.drawable.shape_d95040_2);
                break;
            case 5:
                // Position 5 reuses the resources of position 1.
                view.setBackgroundResource(info.isSelector() ? R.mipmap.shadow1 : R.drawable.shape_67bbc4_2st);
                break;
            case 6:
                view.setBackgroundResource(info.isSelector() ? R.mipmap.shadow6 : R.drawable.shape_ee752f_2);
                break;
            case 7:
                view.setBackgroundResource(info.isSelector() ? R.mipmap.shadow7 : R.drawable.shape_f2bd42_2);
                break;
            case 8:
                view.setBackgroundResource(info.isSelector() ? R.mipmap.shadow8 : R.drawable.shape_58a55c_2);
                break;
        }
        textView.setText(info.getName());
        // The selected state on the text lets a color selector in the layout follow the marker.
        textView.setSelected(info.isSelector());

    }

}
