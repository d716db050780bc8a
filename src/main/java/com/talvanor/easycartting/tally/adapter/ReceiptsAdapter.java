/*
 * Binds one card per ReceiptsInfo: market name, a currency-prefixed total, either a receipt
 * thumbnail or a manual-entry icon, and a nested list of the receipt's goods. Row actions go out
 * through the OnClickListener set on the adapter: delete, submit, viewing the receipt image, and
 * the nested adapter's goods callbacks, which are re-raised with this card's position. The submit
 * control is selected only when every goods line has an item image, and a tap submits only in that
 * state. Each bind builds a fresh nested adapter and layout manager for the card's goods list.
 */
package com.talvanor.easycartting.tally.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tally.entity.ReceiptsGoodsInfo;
import com.talvanor.easycartting.tally.entity.ReceiptsInfo;

import java.util.List;

public class ReceiptsAdapter extends BaseQuickAdapter<ReceiptsInfo, BaseViewHolder> {

    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ReceiptsAdapter(Context context, List<ReceiptsInfo> data) {
        super(R.layout.item_receipts, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReceiptsInfo item) {
        helper.setText(R.id.tv_name, item.getMarketName());
        // The currency symbol is joined to the amount before TextUtils.getShowString formats the
        // combined string.
        helper.setText(R.id.tv_money,"总计: "+TextUtils.getShowString(App.app.currency+item.getAmount()));

        RoundRectImageView rv_receipts = helper.getView(R.id.rv_receipts);
        ImageView iv_manual = helper.getView(R.id.iv_manual);
        TextView tv_delete = helper.getView(R.id.tv_delete);
        TextView tv_submit = helper.getView(R.id.tv_submit);
        // A null receipt image selects the manual icon and a record-time label; otherwise the
        // thumbnail is loaded, labelled with the billing time, and made tappable. In both cases
        // billingTime is parsed as a long and divided by 1000 before formatting, so "1500" becomes
        // 1.
        if (item.getReceiptImg() == null) {
            iv_manual.setVisibility(View.VISIBLE);
            rv_receipts.setVisibility(View.GONE);
            helper.setText(R.id.tv_time,"记录时间:" + TimeUtils.getTimeStr1(Long.parseLong(item.getBillingTime()) / 1000));
        } else {
            iv_manual.setVisibility(View.GONE);
            rv_receipts.setVisibility(View.VISIBLE);
            GlideUtil.loadCircularImage(item.getReceiptImg(), rv_receipts);
            helper.setText(R.id.tv_time,"开票时间:" + TimeUtils.getTimeStr1(Long.parseLong(item.getBillingTime()) / 1000));

            rv_receipts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.showReceipts(item);
                }
            });
        }

        ReceiptsAdapter1 receiptsAdapter1 = new ReceiptsAdapter1(getContext(), item.getDetails());
        receiptsAdapter1.setOnClickListener(new ReceiptsAdapter1.OnClickListener() {
            @Override
            public void photoGoods(int position) {
                // getItemPosition(item) is resolved when the callback fires, so the card's
                // position reflects the list at that moment rather than at bind time.
                onClickListener.photoGoods(getItemPosition(item),position);
            }

            @Override
            public void showGoods() {
                onClickListener.showGoods(getItemPosition(item));
            }
        });
        helper.getView(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.submit(item);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.delete(item);
            }
        });


        // An empty details list leaves the flag true, so a receipt with no goods can still be
        // submitted.
        boolean isAllPhotographed=true;
        for (ReceiptsGoodsInfo receiptsGoodsInfo:item.getDetails()){
            if (receiptsGoodsInfo.getItemImg()==null){
                isAllPhotographed=false;
                break;
            }
        }
        tv_submit.setSelected(isAllPhotographed);
        // This listener replaces the one set on the same view above, so a tap submits only while
        // the view is selected and otherwise shows a toast.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_submit.isSelected()){
                    onClickListener.submit(item);
                } else {
                    Toast.makeText(getContext(), "所有商品都必须拍摄登记才能提交", Toast.LENGTH_LONG).show();
                }
            }
        });

        RecyclerView recyclerview_goods = helper.getView(R.id.recyclerview_goods);
        recyclerview_goods.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview_goods.setAdapter(receiptsAdapter1);


    }

    public interface OnClickListener {
        public void delete(ReceiptsInfo receiptsInfo);
        public void submit(ReceiptsInfo receiptsInfo);
        public void showReceipts(ReceiptsInfo receiptsInfo);

        public void photoGoods(int position,int position1);
        public void showGoods(int position);

    }
}
