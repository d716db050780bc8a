/*
 * Binds one shopping receipt record per list row: store name, trimmed amount, time, a preview of
 * up to three bought items in a nested list, a receipt image thumbnail, and a review-status area.
 * Rows are recycled, so convert first hides every optional view and then shows only the ones the
 * current record needs. Every tap is passed on to the OnClickListener given through
 * setOnClickListener, which must be set before rows can be tapped. doubleTrans trims the amount
 * before it reaches TextUtils.getShowString, and BooksReceiptsAdapter2 draws the nested item rows.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.BooksReceiptsImageActivity;
import com.talvanor.easycartting.books.entity.ReceiptsRecordInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BooksReceiptsAdapter1 extends BaseQuickAdapter<ReceiptsRecordInfo, BaseViewHolder> {

    /**
     * Receives every tap in a row. The click handlers read this field when the tap happens, not
     * when the row is bound, so replacing it also affects rows already on screen.
     */
    OnClickListener onClickListener;

    public BooksReceiptsAdapter1(Context context, List<ReceiptsRecordInfo> items) {
        super(R.layout.item_receipts_books1, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReceiptsRecordInfo item) {
        holder.setText(R.id.tv_name, item.getMarketName());
        // The amount goes through doubleTrans first, so 12.0 reaches TextUtils.getShowString as
        // "12" and 3.456 as "3.46", with the currency prefix put in front.
        holder.setText(R.id.tv_money,App.app.currency + TextUtils.getShowString(doubleTrans(item.getAmount())));
        // The creation time is divided by 1000 before TimeUtils.getTimeStr1 formats it.
        holder.setText(R.id.tv_time, TimeUtils.getTimeStr1(item.getCreateTime()/1000));
        TextView tv_good_tobuy = holder.getView(R.id.tv_good_tobuy);
        LinearLayout ll_goods = holder.getView(R.id.ll_goods);
        TextView tv_notobuy = holder.getView(R.id.tv_notobuy);
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        LinearLayout ll_more = holder.getView(R.id.ll_more);
        // Hidden on every bind so that a recycled row never keeps the more link from a record that
        // had more than three items.
        ll_more.setVisibility(View.GONE);
        // A null item list shows the empty hint. An empty but non-null list takes the else branch
        // instead and shows "已买物品(0)" with an empty nested list.
        if (item.getPlanRespVOS() == null){
            tv_notobuy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tv_good_tobuy.setText("已买物品(0)");
        }else {
            tv_notobuy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            tv_good_tobuy.setText("已买物品("+item.getPlanRespVOS().size()+")");
            // Working on a copy leaves the record's own list whole while the preview is trimmed,
            // so the count label above still shows the full size.
            List<ToBuyInfo> tobuy = new ArrayList<>();
            tobuy.addAll(item.getPlanRespVOS());
            // Drops everything after the third item and reveals the more link if anything was
            // dropped. With 5 items, index 3 is removed twice, leaving 3 rows and ll_more visible.
            while(tobuy.size() > 3){
                tobuy.remove(3);
                ll_more.setVisibility(View.VISIBLE);
            }
            // A new nested adapter is built on each bind. Tapping any nested row opens the same
            // record detail as tapping the card, and a long press asks the listener to open this
            // outer row's right menu.
            BooksReceiptsAdapter2 booksReceiptsAdapter2 = new BooksReceiptsAdapter2(getContext(), tobuy);
            booksReceiptsAdapter2.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    onClickListener.showInfo1(item);
                }
            });
            booksReceiptsAdapter2.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // getAdapterPosition is read at press time, so it reflects where the row sits
                    // after any list changes made since binding.
                    onClickListener.smoothOpenRightMenu(holder.getAdapterPosition());
                    return true;
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(booksReceiptsAdapter2);
        }

        // The more link and the goods area both hand showInfo1 the full record, not the trimmed
        // preview.
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.showInfo1(item);
            }
        });

        ll_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.showInfo1(item);
            }
        });


        RelativeLayout rv_bill = holder.getView(R.id.rv_bill);
        RoundRectImageView riv_bill = holder.getView(R.id.riv_bill);
        riv_bill.setRadius(4);
        TextView tv_bill = holder.getView(R.id.tv_bill);
        TextView tv_nobill = holder.getView(R.id.tv_nobill);
        // Both bill views start hidden, and then exactly one is shown, except when the split below
        // yields no parts.
        rv_bill.setVisibility(View.GONE);
        tv_nobill.setVisibility(View.GONE);
        if (item.getReceiptImg() == null || item.getReceiptImg().isEmpty()){
            tv_nobill.setVisibility(View.VISIBLE);
        }else {
            // ReceiptImg holds comma-separated image addresses. The first one becomes the
            // thumbnail and the label counts them all, so "a,b,c" shows a and "票据 x3". A string
            // made only of commas splits into zero parts, because split drops trailing empty
            // strings, and then both views stay hidden.
            String[] upload_images = item.getReceiptImg().split(",");
            if (upload_images.length > 0){
                GlideUtil.loadCircularImage(upload_images[0],riv_bill);
                rv_bill.setVisibility(View.VISIBLE);
                tv_bill.setText("票据 x"+upload_images.length);
                rv_bill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(new Intent(getContext(), BooksReceiptsImageActivity.class).putExtra("receiptsRecordInfo",item).putExtra("type",2));
                    }
                });
            }
        }

        TextView tv_cancel_reject = holder.getView(R.id.tv_cancel_reject);
        TextView tv_annotation = holder.getView(R.id.tv_annotation);
        LinearLayout ll_annotation1 = holder.getView(R.id.ll_annotation1);
        TextView tv_change = holder.getView(R.id.tv_change);
        // All review widgets start hidden, and they stay hidden unless the current user's group id
        // matches the record's group id.
        tv_cancel_reject.setVisibility(View.GONE);
        ll_annotation1.setVisibility(View.GONE);
        tv_annotation.setVisibility(View.GONE);
        tv_change.setVisibility(View.GONE);

        if(App.app.userData.getGroupId() == item.getGroupId()){

            // posType 1 gets a cancel action on rejected records; any other posType gets a change
            // action instead. The rejected codes work as follows: 0 shows nothing, 1 shows the
            // highlighted reason, 2 shows "已修改" unhighlighted, and 3 shows ll_annotation1. Any
            // other value shows nothing.
            if (App.app.userData.getPosType() == 1) {
                if (item.getRejected() != 0) {
                    if (item.getRejected() == 1) {
                        tv_cancel_reject.setVisibility(View.VISIBLE);
                        tv_annotation.setVisibility(View.VISIBLE);
                        tv_annotation.setSelected(true);
                        // Reason code 1 gives "物品记录不全" and any other code gives "内容记录有误". A
                        // non-empty remark is added after ": ", so code 1 with remark "x" becomes
                        // "物品记录不全: x".
                        StringBuilder sb = new StringBuilder();
                        if (item.getRejectedReason() == 1) {
                            sb.append("物品记录不全");
                        } else {
                            sb.append("内容记录有误");
                        }
                        if (item.getReasonRemark() != null && item.getReasonRemark().length() > 0) {
                            sb.append(": " + item.getReasonRemark());
                        }
                        tv_annotation.setText(sb.toString());
                    } else if (item.getRejected() == 2) {
                        tv_annotation.setVisibility(View.VISIBLE);
                        tv_annotation.setSelected(false);
                        tv_annotation.setText("已修改");
                    } else if (item.getRejected() == 3) {
                        ll_annotation1.setVisibility(View.VISIBLE);
                    }
                }
                // The listener is attached whatever the status, but it checks the status again at
                // tap time, so only a record still at status 1 is passed to reject_cancel1.
                tv_cancel_reject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getRejected() == 1){
                            onClickListener.reject_cancel1(item);
                        }
                    }
                });
            } else {
                if (item.getRejected() != 0) {
                    if (item.getRejected() == 1) {
                        tv_annotation.setVisibility(View.VISIBLE);
                        tv_annotation.setSelected(true);
                        StringBuilder sb = new StringBuilder();
                        if (item.getRejectedReason() == 1) {
                            sb.append("物品记录不全");
                        } else {
                            sb.append("内容记录有误");
                        }
                        if (item.getReasonRemark() != null && item.getReasonRemark().length() > 0) {
                            sb.append(": " + item.getReasonRemark());
                        }
                        tv_annotation.setText(sb.toString());
                        // tv_change is shown and given its listener only for status 1. For other
                        // statuses it stays hidden because of the reset above.
                        tv_change.setVisibility(View.VISIBLE);
                        tv_change.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickListener.change(item);
                            }
                        });
                    } else if (item.getRejected() == 2) {
                        tv_annotation.setVisibility(View.VISIBLE);
                        tv_annotation.setSelected(false);
                        tv_annotation.setText("已修改");
                    } else if (item.getRejected() == 3) {
                        ll_annotation1.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

    }

    /**
     * Rounds to two decimals through a Locale.US format, so the decimal separator is always a dot
     * that Double.parseDouble can read back under any device locale. Whole results lose their
     * fraction: 7.999 becomes 8.00, then "8". Other values keep the shortest form, so 1.10 returns
     * "1.1".
     */
    public static String doubleTrans(double d) {
        d = Double.parseDouble(String.format(Locale.US, "%.2f",d));
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }


    /**
     * Callbacks the host implements: change and reject_cancel1 for review actions,
     * smoothOpenRightMenu for long presses on nested rows, and showInfo1 for opening a record.
     */
    public interface OnClickListener{
        void change(ReceiptsRecordInfo receiptsRecordInfo);
        void reject_cancel1(ReceiptsRecordInfo model);
        void smoothOpenRightMenu(int adapterPosition);
        void showInfo1(ReceiptsRecordInfo item);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
