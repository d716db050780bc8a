/*
 * Binds each bought item as a row showing its name, its quantity with unit, and an assignment
 * marker; BooksReceiptsAdapter1 uses it for the nested three-item preview inside receipt rows.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.List;

public class BooksReceiptsAdapter2 extends BaseQuickAdapter<ToBuyInfo, BaseViewHolder> {

    public BooksReceiptsAdapter2(Context context, List<ToBuyInfo> items) {
        super(R.layout.item_books_receipts2, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, ToBuyInfo item) {
        StringBuilder sb = new StringBuilder();
        // Only null or the exact string "0.0" counts as no quantity. When both quantity and unit
        // are absent, the number text becomes empty. Quantity "2.50" with unit "kg" gives "2.5kg".
        if ((item.getQuantity() == null || item.getQuantity().equals("0.0")) && (item.getUnit() == null || item.getUnit().equals(""))){
        }else{
            if (item.getQuantity() != null && !item.getQuantity().equals("0.0")){
                sb.append(subZeroAndDot(item.getQuantity()));
            }
            if (item.getUnit() != null && !item.getUnit().equals("")){
                sb.append(item.getUnit());
            }
        }
        holder.setText(R.id.tv_content,item.getItem());
        holder.setText(R.id.tv_number,sb.toString());
        TextView tv_assign = holder.getView(R.id.tv_assign);
        // INVISIBLE rather than GONE keeps the marker's space in the layout when assign is 0.
        tv_assign.setVisibility(item.getAssign() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Strips trailing zeros and then a trailing dot, but only when a dot appears after the first
     * character: "3.00" becomes "3", "100" stays unchanged, and ".50" is left as it is.
     */
    public static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

}
