/*
 * Renders group members with an avatar, a nickname, a role label taken from position, and a remove
 * control. The signed-in user comes from App.app.userData, and its id is compared as a string with
 * each member id. That comparison tags the viewer's own row and keeps remove off that row. Remove
 * taps go to the host's OnClickListener.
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
import com.talvanor.easycartting.me.entity.GroupMemberInfo;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
    public GroupMemberAdapter(Context context, List<GroupMemberInfo> list) {
        super(R.layout.item_group_member, list);
    }

    OnClickListener onClickListener;

    public interface OnClickListener {
        void remove(GroupMemberInfo groupMemberInfo);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
        GlideUtil.loadCircularImage(item.getAvatar(), (ImageView) helper.getView(R.id.cv_photo));
        StringBuilder sb = new StringBuilder();
        sb.append(item.getNickname());
        // Appending "" turns the member id into a string so equals can compare it with the user
        // id. For example, member id 42 becomes "42", matches a user id "42", and adds （我） to the
        // name.
        if (App.app.userData.getId().equals(item.getId() + "")) {
            sb.append("（我）");
        }
        helper.setText(R.id.tv_name, sb.toString());
        TextView tv_remove = helper.getView(R.id.tv_remove);

        // A position other than 1, 2 or 3 leaves tv_type unset, so it keeps the text the view
        // already had.
        switch (item.getPosition()) {
            case 1:
                helper.setText(R.id.tv_type, "群主");
                break;
            case 2:
                helper.setText(R.id.tv_type, "家政");
                break;
            case 3:
                helper.setText(R.id.tv_type, "成员");
                break;
        }

        // Remove is shown only when the viewer's position is 1, and never on the viewer's own row.
        // Every other case hides it.
        if (App.app.userData.getPosition() == 1) {//判断自己是否为群主
            if (!App.app.userData.getId().equals(item.getId() + "")) {
                tv_remove.setVisibility(View.VISIBLE);
                tv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.remove(item);
                    }
                });
            } else {
                tv_remove.setVisibility(View.GONE);
            }

        } else {
            tv_remove.setVisibility(View.GONE);
        }


    }

    public GroupMemberAdapter.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(GroupMemberAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
