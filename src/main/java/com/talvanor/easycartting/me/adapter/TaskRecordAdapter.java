/*
 * Shows history rows of task reward claims and of withdrawals to WeChat, with the creation time on
 * every row. A withdrawal row adds a coloured status, and a failed one also shows its reason.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.me.entity.TaskRecordInfo;

import java.util.List;

public class TaskRecordAdapter extends BaseQuickAdapter<TaskRecordInfo, BaseViewHolder> {
    public TaskRecordAdapter(Context context, List<TaskRecordInfo> list) {
        super(R.layout.item_task_record, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRecordInfo item) {
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        TextView tv_status = (TextView) helper.getView(R.id.tv_status);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        TextView tv_reason = (TextView) helper.getView(R.id.tv_reason);
        // The reason view is hidden first and only shown again for a failed withdrawal, so on a
        // reused row it does not stay visible where it does not apply.
        tv_reason.setVisibility(View.GONE);


        // An operate value of 1 is a fixed 1-yuan task reward with no status. Any other operate
        // value is shown as a withdrawal of getAmount(), with status 1 under review, 2 credited
        // and 3 failed, using the remark as the failure reason. Status values outside 1 to 3 leave
        // the status text and colour unset.
        if (item.getOperate() == 1) {
            tv_content.setText("领取任务奖励1元");
            tv_status.setVisibility(View.GONE);
        } else {
            tv_status.setVisibility(View.VISIBLE);
            tv_content.setText("提现到微信" + item.getAmount() + "元");
            switch (item.getStatus()) {
                case 1:
                    tv_status.setTextColor(Color.parseColor("#ff404040"));
                    tv_status.setText("审核中");
                    break;
                case 2:
                    tv_status.setTextColor(Color.parseColor("#ffb1c0c5"));
                    tv_status.setText("已到账");
                    break;
                case 3:
                    tv_status.setTextColor(Color.parseColor("#fff6724f"));
                    tv_status.setText("失败");
                    tv_reason.setVisibility(View.VISIBLE);
                    tv_reason.setText(item.getRemark());
                    break;
            }
        }

        // createTime is divided by 1000 before TimeUtils.getTimeStr1 formats it, so 5000 is passed
        // as 5.
        tv_time.setText(TimeUtils.getTimeStr1(item.getCreateTime() / 1000L));
    }

}
