/*
 * Renders task rows whose look depends on the status string: locked, undone, unclaimed or
 * obtained. Claim taps go to an OnClickListener set through setOnClickListener. Only unclaimed
 * rows get a click handler on the claim button, and that handler passes the task to the listener,
 * where the claim itself is handled.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.me.entity.TaskInfo;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {
    OnClickListener onClickListener;

    public TaskAdapter(Context context, List<TaskInfo> list) {
        super(R.layout.item_task, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TaskInfo item) {
        LinearLayout layout = (LinearLayout) helper.getView(R.id.ll_task);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        TextView tv_hint = (TextView) helper.getView(R.id.tv_hint);
        ImageView iv_arrow = (ImageView) helper.getView(R.id.iv_arrow);
        ImageView iv_lock = (ImageView) helper.getView(R.id.iv_lock);
        TextView tv_get = (TextView) helper.getView(R.id.tv_get);
        // Every view is first reset to hidden, unselected and dark text because row views are
        // reused between items. Each status case then turns on only what it needs, and a status
        // outside the four cases leaves the row in this reset state.
        layout.setSelected(false);
        tv_hint.setVisibility(View.GONE);
        iv_arrow.setVisibility(View.GONE);
        iv_lock.setVisibility(View.GONE);
        tv_get.setVisibility(View.GONE);
        tv_name.setText(item.getName());
        tv_name.setTextColor(Color.parseColor("#ff404040"));
        switch (item.getStatus()) {
            case "locked":
                tv_name.setTextColor(Color.parseColor("#ffadbdc2"));
                iv_lock.setVisibility(View.VISIBLE);
                break;
            case "undone":
                tv_hint.setVisibility(View.VISIBLE);
                tv_hint.setText("完成可领1元");
                iv_arrow.setVisibility(View.VISIBLE);
                break;
            case "unclaimed":
                tv_name.setTextColor(Color.parseColor("#ffffffff"));
                // Unclaimed and obtained rows share the selected container and white name. They
                // differ in the hint text and in tv_get, which is unselected and clickable here
                // but selected and labelled as taken below.
                layout.setSelected(true);
                tv_hint.setVisibility(View.VISIBLE);
                tv_hint.setText("待领取 1元");
                tv_get.setVisibility(View.VISIBLE);
                tv_get.setText("领取");
                tv_get.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is checked again at tap time, so tapping an item whose status
                        // has since changed away from unclaimed does nothing.
                        if (item.getStatus().equals("unclaimed")) {
                            onClickListener.getTask(item);
                        }
                    }
                });
                tv_get.setSelected(false);
                break;
            case "obtained":
                tv_name.setTextColor(Color.parseColor("#ffffffff"));
                layout.setSelected(true);
                tv_hint.setVisibility(View.VISIBLE);
                tv_hint.setText("1元");
                tv_get.setVisibility(View.VISIBLE);
                tv_get.setText("已领");
                tv_get.setSelected(true);
                break;
        }
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Implemented by the host screen to claim the reward for the tapped task.
     */
    public interface OnClickListener {
        void getTask(TaskInfo taskInfo);
    }
}
