/*
 * Draws one goods row with name, optional price and optional market location, plus an add button.
 * Each optional block is hidden when its value is null. The add button passes the goods item to
 * OnClickListener. Both branches of each check set visibility, so a reused row never keeps a block
 * from its previous item.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.tobuy.entity.GoodsInfo;

import java.util.List;

public class ClassifyAdapter2 extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {

    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public ClassifyAdapter2(Context context, List<GoodsInfo> data) {
        super(R.layout.item_classify2, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo goodsInfo) {
        helper.setText(R.id.tv_name, goodsInfo.getName());

        LinearLayout ll_price = helper.getView(R.id.ll_price);
        TextView tv_price = helper.getView(R.id.tv_price);
        LinearLayout ll_location = helper.getView(R.id.ll_location);
        TextView tv_location = helper.getView(R.id.tv_location);

        // A null price hides the whole price block. Otherwise the text is the app-wide currency
        // symbol followed by the price after TextUtils.getShowString.
        if (goodsInfo.getPrice() == null) {
            ll_price.setVisibility(View.GONE);
        } else {
            ll_price.setVisibility(View.VISIBLE);
            tv_price.setText(App.app.currency + TextUtils.getShowString(goodsInfo.getPrice()));
        }


        // Only a null market name hides the location block. An empty string keeps the block
        // visible with no text.
        if (goodsInfo.getMarketName() == null) {
            ll_location.setVisibility(View.GONE);
        } else {
            ll_location.setVisibility(View.VISIBLE);
            tv_location.setText(goodsInfo.getMarketName());
        }

        helper.getView(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the add button is tapped.
                onClickListener.add(goodsInfo);
            }
        });


    }

    public interface OnClickListener {
        void add(GoodsInfo goodsInfo);
    }

}
