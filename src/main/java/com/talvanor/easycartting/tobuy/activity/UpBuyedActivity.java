package com.talvanor.easycartting.tobuy.activity;

import android.view.View;
import android.widget.TextView;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.BookRejectActivity1;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.tobuy.entity.BuyedInfo;

import okhttp3.Callback;

/**
 * Recording a purchase: the receipt form of BookRejectActivity1 (market, total, receipt and item
 * photos, the to-buy items it settles, with its checks), open and empty, creating a receipt.
 */
public class UpBuyedActivity extends BookRejectActivity1 {

    /** There is no receipt to load: the form opens empty and editable, without the rejection parts. */
    @Override
    protected void getReceiptsRecordInfo() {
        // A new receipt is editable from the start.
        canOperate = true;
        correlationToBuyAdapter2.setCanOperate(true);
        // The rejection and state parts of the receipt form are hidden. The creation time shown is
        // now, passed to TimeUtils in seconds.
        for (int id : new int[]{R.id.tv_reject, R.id.tv_reject_time, R.id.ll_state_hint, R.id.tv_delete_hint,
                R.id.tv_housekeeping_hint1, R.id.tv_housekeeping_hint2}) {
            findViewById(id).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_createTime)).setText(TimeUtils.getTimeStr(System.currentTimeMillis() / 1000));
        ((TextView) findViewById(R.id.tv_hint1)).setText("(需在雇主住址处拍摄)");
        // The to-buy list stays hidden.
        findViewById(R.id.rv_tobuys).setVisibility(View.GONE);
    }

    @Override
    protected void submit(BuyedInfo buyedInfo, Callback callback) {
        // Sends the purchase as a new record.
        Connector.addBuyed(buyedInfo, callback);
    }
}
