/*
 * Binds each ReceiptsGoodsInfo to an item_receipts1 row showing name, quantity, unit price and
 * amount, with price and amount prefixed by App.app.currency. Each row shows either a capture
 * prompt or the item's image, depending on whether getItemImg() is null. Taps go to a single
 * OnClickListener that the owner must register through setOnClickListener before any row is
 * tapped.
 */
package com.talvanor.easycartting.tally.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tally.entity.ReceiptsGoodsInfo;

import java.util.List;

public class ReceiptsAdapter1 extends BaseQuickAdapter<ReceiptsGoodsInfo, BaseViewHolder> {
    /**
     * Set by the owner; the click handlers call it without a null check, so a tap before it is set
     * throws NullPointerException.
     */
    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * mContext is not stored or used; rows come from the data list handed to the base adapter.
     */
    public ReceiptsAdapter1(Context mContext, List<ReceiptsGoodsInfo> data) {
        super(R.layout.item_receipts1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReceiptsGoodsInfo item) {
        helper.setText(R.id.tv_name, item.getItemName());
        helper.setText(R.id.tv_number, "数量: " + item.getQuantity());
        // Price and amount are formatted by TextUtils.getShowString and then placed after the
        // currency text, so the label reads label, currency, value.
        helper.setText(R.id.tv_price, "单价: " + App.app.currency + TextUtils.getShowString(item.getPrice()));
        helper.setText(R.id.tv_money, "金额: " + App.app.currency + TextUtils.getShowString(item.getAmount()));


        TextView tv_shooting = helper.getView(R.id.tv_shooting);
        RoundRectImageView rv_goods = helper.getView(R.id.rv_goods);
        // Rows are recycled, so both branches set the visibility of both views; otherwise a reused
        // row could show the prompt and the image together.
        if (item.getItemImg() == null) {
            tv_shooting.setVisibility(View.VISIBLE);
            rv_goods.setVisibility(View.GONE);
            helper.getView(R.id.tv_shooting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when the tap happens, not when the row is bound,
                    // so it follows later inserts or removals in the list.
                    onClickListener.photoGoods(getItemPosition(item));
                }
            });
        } else {
            tv_shooting.setVisibility(View.GONE);
            rv_goods.setVisibility(View.VISIBLE);
            // The image view's listener is set only in this branch, and the prompt's listener only
            // in the other branch.
            GlideUtil.loadCircularImage(item.getItemImg(), rv_goods);
            helper.getView(R.id.rv_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.showGoods();
                }
            });
        }


    }

    /**
     * photoGoods receives the tapped item's adapter position. showGoods carries no position, so
     * the listener cannot tell which image was tapped.
     */
    public interface OnClickListener {
        void photoGoods(int position);

        void showGoods();
    }
}
