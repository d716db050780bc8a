/*
 * Binds each StandbyInfoLog to an item_standby_log row, showing its formatted time, a state icon
 * that is selected only when type is 0, the amount, the prior balance and, depending on the
 * confirm flag, either the type label or the resulting balance.
 */
package com.talvanor.easycartting.books.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StandbyInfoLog;
import com.talvanor.easycartting.common.util.TimeUtils;

import java.util.List;

public class StandbyLogsAdapter extends BaseQuickAdapter<StandbyInfoLog, BaseViewHolder> {

    public StandbyLogsAdapter(Context context, List<StandbyInfoLog> list) {
        super(R.layout.item_standby_log, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, StandbyInfoLog item) {
        helper.setText(R.id.tv_time, TimeUtils.getTimeStr2(item.getCreateTime() / 1000));
        helper.getView(R.id.iv_state).setSelected(item.getType() == 0);
        helper.setText(R.id.tv_change, "￥" + item.getAmount());
        helper.setText(R.id.tv_balance_old, "原有余额: ￥" + item.getBalance());
        TextView tv_balance_now = (TextView) helper.getView(R.id.tv_balance_now);
        TextView tv_type = (TextView) helper.getView(R.id.tv_type);
        // Each branch sets the visibility of both views because rows are recycled, so a view
        // hidden for one item must be shown again for the next. Confirm 0 shows only tv_type, and
        // any other value shows the new balance, which is balance plus amount.
        if (item.getConfirm() == 0) {
            tv_type.setVisibility(View.VISIBLE);
            tv_balance_now.setVisibility(View.GONE);
        } else {
            tv_type.setVisibility(View.GONE);
            tv_balance_now.setVisibility(View.VISIBLE);
            tv_balance_now.setText("= ￥" + (item.getBalance() + item.getAmount()));
        }
    }
}
