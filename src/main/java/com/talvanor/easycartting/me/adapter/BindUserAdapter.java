/*
 * Shows one card per BindUserInfo binding with avatar, nickname, phone, role, group, the binding
 * period and an unbind marker, plus a switch control that depends on the signed-in user in
 * App.app.userData. The switch control is hidden when the item's posType equals the current user's
 * posType. Otherwise it shows either the current label or a selectable switch label that calls
 * OnClickListener.switchover. Only posType 1 shows an address line.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.tobuy.entity.BindUserInfo;

import java.util.List;

public class BindUserAdapter extends BaseQuickAdapter<BindUserInfo, BaseViewHolder> {
    public BindUserAdapter(Context context, List<BindUserInfo> list) {
        super(R.layout.item_bind_user, list);
    }

    OnClickListener onClickListener;

    public interface OnClickListener {
        void switchover(BindUserInfo bindUserInfo);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindUserInfo item) {
        GlideUtil.loadCircleImage(item.getAvatar(), item.getPosType(), (ImageView) helper.getView(R.id.cv_photo));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_phone, item.getMobile());

        TextView tv_switchover = helper.getView(R.id.tv_switchover);
        // Reads the global user data on every bind, so App.app.userData must be populated before
        // the list is displayed.
        if (App.app.userData.getPosType() == item.getPosType()) {
            tv_switchover.setVisibility(View.GONE);
        } else {
            tv_switchover.setVisibility(View.VISIBLE);
            // Active 1 marks the binding in use, which shows unselected and gets no new listener.
            // A recycled view may carry an earlier listener, so it is cleared here.
            if (item.getActive() == 1) {
                tv_switchover.setOnClickListener(null);
                tv_switchover.setSelected(false);
                tv_switchover.setText("当前");
            } else {
                tv_switchover.setSelected(true);
                tv_switchover.setText("切换");
                tv_switchover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.switchover(item);
                    }
                });
            }

        }


        TextView tv_location = helper.getView(R.id.tv_location);
        // posType 1 shows 雇主 and the address line. Any other posType shows 家政 and hides
        // tv_location.
        if (item.getPosType() == 1) {
            helper.setText(R.id.tv_role, "雇主");
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText("家庭住址：" + item.getAddress());
        } else {
            helper.setText(R.id.tv_role, "家政");
            tv_location.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_groupname, "所属群组：" + item.getGroupName());

        // Both times are divided by 1000 before TimeUtils.getTimeStr3 formats them, for example
        // 1500000000000 becomes 1500000000. An unbindTime of exactly 0 marks an open binding and
        // shows 至今 in place of an end date.
        helper.setText(R.id.tv_time, "关联时间：" + TimeUtils.getTimeStr3(item.getBindTime() / 1000) +
                " - " + (item.getUnbindTime() == 0 ? "至今" : TimeUtils.getTimeStr3(item.getUnbindTime() / 1000)));

        // status 1 shows the unbind marker, and any other status hides it.
        helper.getView(R.id.tv_unbind).setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
