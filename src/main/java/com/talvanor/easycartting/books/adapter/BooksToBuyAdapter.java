/*
 * Binds a to-buy item row: name, quantity with unit, an optional price, a remark labelled with its
 * author, and a product image. Tapping the image opens PhotoViewActivity with the image address.
 * Tapping the buy button starts ToBuyActivity with a one-element "tobuys" list holding the item
 * name. Remarks written by the logged-in user are labelled "我：" and all others carry the creator's
 * nickname, each label drawn in a grey span.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tobuy.activity.PhotoViewActivity;
import com.talvanor.easycartting.tobuy.activity.ToBuyActivity;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.ArrayList;
import java.util.List;

public class BooksToBuyAdapter extends BaseQuickAdapter<ToBuyInfo, BaseViewHolder> {

    public BooksToBuyAdapter(Context context, List<ToBuyInfo> items) {
        super(R.layout.item_books_tobuy, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, ToBuyInfo item) {
        holder.setText(R.id.tv_name,item.getItem());
        StringBuilder sb2 = new StringBuilder();
        // Quantity counts as absent when it is null or exactly "0.0", and unit when it is null or
        // empty. With both absent the quantity text is empty; quantity "0.0" with unit "个" shows
        // just "个".
        if ((item.getQuantity() == null || item.getQuantity().equals("0.0")) && (item.getUnit() == null || item.getUnit().equals(""))){

        }else{
            if (item.getQuantity() != null && !item.getQuantity().equals("0.0")){
                sb2.append(subZeroAndDot(item.getQuantity()));
            }
            if (item.getUnit() != null && !item.getUnit().equals("")){
                sb2.append(item.getUnit());
            }
        }
        holder.setText(R.id.tv_quantity,sb2.toString());
        TextView tv_remark = holder.getView(R.id.tv_remark);
        // This plain text is replaced below by the labelled version whenever the remark is
        // non-empty.
        tv_remark.setText(item.getRemark());
        TextView tv_price = holder.getView(R.id.tv_price);
        // A null amount hides the price. Otherwise the amount goes straight to
        // TextUtils.getShowString with the currency prefix, without the doubleTrans rounding used
        // for receipts.
        if (item.getAmount() == null){
            tv_price.setVisibility(View.GONE);
        }else{
            tv_price.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_price,App.app.currency + TextUtils.getShowString(item.getAmount()));
        }
        if (item.getRemark() == null || item.getRemark().equals("")){
            tv_remark.setVisibility(View.GONE);
        }else{
            tv_remark.setVisibility(View.VISIBLE);
            // Authorship is decided by comparing the current user's id with the item's creator
            // using equals.
            if (App.app.userData.getId().equals(item.getCreator())){
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("我：" + item.getRemark());
                // The grey span covers indices 0 to 2, which is "我" and the colon; the remark
                // keeps the default color.
                ssb.setSpan(new ForegroundColorSpan(
                                Color.parseColor("#b1c0c5")), 0, 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_remark.setText(ssb);
            }else{
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(item.getNickname() + "：" + item.getRemark());
                // The span ends at the nickname length plus one for the colon, so nickname "Ann"
                // colours "Ann：", indices 0 to 3.
                ssb.setSpan(new ForegroundColorSpan(
                                Color.parseColor("#b1c0c5")), 0, item.getNickname().length() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_remark.setText(ssb);
            }
        }
        RoundRectImageView rv_good = holder.getView(R.id.rv_good);
        rv_good.setRadius(6);
        GlideUtil.loadCircularImage(item.getImg(), rv_good);
        rv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), PhotoViewActivity.class).putExtra("photoUrl",item.getImg()));
            }
        });

        holder.getView(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the item name is sent, as the single entry of the "tobuys" string list.
                ArrayList<String> tobuys = new ArrayList<>();
                tobuys.add(item.getItem());
                getContext().startActivity(new Intent(getContext(), ToBuyActivity.class).putStringArrayListExtra("tobuys",tobuys));
            }
        });
    }

    /**
     * Trims the same way as BooksReceiptsAdapter2.subZeroAndDot: "1.50" becomes "1.5", "2.0"
     * becomes "2", and a string without a dot is returned unchanged.
     */
    public static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

}
